package com.vk.superapp.verification.account

import com.vk.stat.sak.scheme.SchemeStatSak

/** What the account verification screen shows, with the statistics [screen] it counts as. */
sealed class VerificationContentState(val screen: SchemeStatSak.EventScreen) {
    object DataConfirmation : VerificationContentState(SchemeStatSak.EventScreen.ALERT)
    object LoadingError : VerificationContentState(SchemeStatSak.EventScreen.ALERT)
    object ConnectionError : VerificationContentState(SchemeStatSak.EventScreen.ALERT)
    object ServiceError : VerificationContentState(SchemeStatSak.EventScreen.ALERT)
}
