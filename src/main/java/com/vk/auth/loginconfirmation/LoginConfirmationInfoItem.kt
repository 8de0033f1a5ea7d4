package com.vk.auth.loginconfirmation

/** One row about the login to confirm: what ([title]) and its value ([subtitle]). */
internal class LoginConfirmationInfoItem(val title: String, val subtitle: String)
