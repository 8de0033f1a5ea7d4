package com.vk.auth.passport

/** The passport presenter's model: where the card's data is loaded and kept ([PassportPresenterBase]). */
interface PassportModelContract
