/*
 * Error callback for the login confirmation presenter that shows a fixed status when a failure
 * arrives; the player listener event does nothing.
 */
package app.auth2

import com.vk.auth.loginconfirmation.VkLoginConfirmationPresenter
import com.vk.auth.loginconfirmation.VkLoginConfirmationStatusType
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.ListenerSet
import errors.CommonError
import errors.ErrorDispatcher

/**
 * Holds only the presenter, so its view is read when the failure arrives, not at construction.
 */
internal class LoginConfirmationListener(
    private val presenter: VkLoginConfirmationPresenter,
) : ListenerSet.Event<Player.Listener>, ErrorDispatcher.Callback {

    override fun onResult(result: CommonError) {
        // Every failure reports UNKNOWN_CONFIRMATION, whatever its error. Nothing happens when no view
        // is attached.
        presenter.view?.showStatus(VkLoginConfirmationStatusType.UNKNOWN_CONFIRMATION)
    }

    override fun invoke(listener: Player.Listener) = Unit
}
