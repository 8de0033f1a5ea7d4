package com.vk.auth.init.exchange

import com.vk.auth.init.carousel.ProfileCarouselView

/** The "continue as" screen of the accounts saved with an exchange token. */
interface ExchangeLoginView : ProfileCarouselView
