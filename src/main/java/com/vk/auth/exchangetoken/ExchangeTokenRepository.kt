package com.vk.auth.exchangetoken

/** The exchange tokens of the users signed in here, kept for signing in again without a password. */
interface ExchangeTokenRepository
