package app.auth2

import com.vk.auth.loginconfirmation.VkLoginConfirmationPresenter
import com.vk.auth.loginconfirmation.VkLoginConfirmationStatusType
import errors.ErrorDispatcher
import failures.ErrorResults
import listeners.ListenerRegistry

internal class LoginConfirmationListener(
    private val presenter: VkLoginConfirmationPresenter,
) : ListenerRegistry.Event<EventListener>, ErrorDispatcher.Callback {

    override fun onResult(result: ErrorResults.Failure) {
        // Every failure reports UNKNOWN_CONFIRMATION, whatever its error. Nothing happens when a_5
        // is null.
        presenter.a_5?.w0(VkLoginConfirmationStatusType.UNKNOWN_CONFIRMATION)
    }

    override fun invoke(listener: EventListener) = Unit
}
