package com.vk.superapp.browser.internal.ui.sheet

/** What the subscription sheet offers: its confirm button's [actionTitle], and whether the payment setting is shown. */
internal class SubscriptionInfo(val showPaymentSetting: Boolean, val actionTitle: String)

/** The mini app a sheet is about: its [icon]'s link. */
internal class WebApp(val icon: String?)
