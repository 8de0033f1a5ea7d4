package com.vk.superapp.verification.account

import androidx.fragment.app.DialogFragment
import com.vk.registration.funnels.RegistrationNavigationStat
import com.vk.stat.sak.scheme.SchemeStatSak

/**
 * The SDK's account verification screen. Nothing in this app opens it: only what the account
 * SDK's shared click listeners reach is here, its primary button and its close, which close it.
 */
class VkVerificationAccountFragment : DialogFragment() {

    val presenter = Presenter(this)

    class Presenter(val view: VkVerificationAccountFragment?) {
        /** What the screen shows. */
        var currentState: VerificationContentState = VerificationContentState.DataConfirmation

        val analytics = Analytics()

        fun onPrimaryButtonClick() = view?.dismiss()
    }

    /** The screen's navigation statistics; [isVkId]: the verification is VK ID's, else Sferum's. */
    class Analytics(val isVkId: Boolean = true) {
        fun sourceScreen() = SchemeStatSak.EventScreen.NOWHERE

        fun trackEvent(
            eventType: SchemeStatSak.TypeVkConnectNavigationItem.EventType, source: SchemeStatSak.EventScreen,
            screen: SchemeStatSak.EventScreen, target: SchemeStatSak.EventScreen, fields: List<SchemeStatSak.NavigationFieldItem>,
        ) = RegistrationNavigationStat(source, SchemeStatSak.TypeVkConnectNavigationItem(eventType, null, screen.name, target, fields)).track()
    }
}
