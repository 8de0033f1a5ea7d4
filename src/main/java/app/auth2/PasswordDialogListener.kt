/*
 * Handles a password dialog button press: when eventDelegate.b is set it first reports to the
 * registration funnel tracker and clears c, then -1 calls g and -2 calls i on the view's
 * presenter.
 */
package app.auth2

import com.vk.auth.base.v_2
import com.vk.auth.ui.password.askpassword.VkAskPasswordView
import com.vk.registration.funnels.RegistrationFunnelsTracker
import dialog.DialogButtonListener
import listeners.ListenerRegistry

internal class PasswordDialogListener(
    private val eventDelegate: v_2,
    private val view: VkAskPasswordView,
) : ListenerRegistry.Event<EventListener>, DialogButtonListener {

    override fun onClick(which: Int) {
        if (eventDelegate.b) {
            RegistrationFunnelsTracker.d(eventDelegate.a, eventDelegate.d)
            eventDelegate.c = false
        }

        val presenter = view.v

        // Other codes make no presenter call.
        when (which) {
            -1 -> presenter.c.g()
            -2 -> presenter.c.i()
        }
    }

    override fun invoke(listener: EventListener) = Unit
}
