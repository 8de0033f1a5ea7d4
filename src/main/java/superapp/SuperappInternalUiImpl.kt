package superapp

import bridge.DefaultSuperappInternalUi

/** The SDK's own screens as this app shows them. */
class SuperappInternalUiImpl : DefaultSuperappInternalUi()
