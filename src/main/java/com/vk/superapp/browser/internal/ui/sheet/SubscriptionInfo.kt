package com.vk.superapp.browser.internal.ui.sheet

/** What the subscription sheet offers: its [title], its confirm button's [actionTitle], and whether the payment setting is shown. */
internal class SubscriptionInfo(val showPaymentSetting: Boolean, val actionTitle: String, val title: String)

/** The mini app a sheet is about: its [icon]'s link. */
internal class WebApp(val icon: String?)
