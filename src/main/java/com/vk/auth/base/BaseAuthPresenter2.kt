package com.vk.auth.base

/** The presenter of an auth screen whose view type the screen's base fragment does not name. */
typealias BaseAuthPresenter2 = BaseAuthPresenter<*>
