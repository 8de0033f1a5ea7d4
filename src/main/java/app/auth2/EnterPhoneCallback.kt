package app.auth2

import com.vk.auth.enterphone.EnterPhonePresenter
import errors.ErrorDispatcher
import failures.ErrorResults
import listeners.ListenerRegistry

internal class EnterPhoneCallback(
    private val presenter: EnterPhonePresenter,
    private val phone: String,
) : ListenerRegistry.Event<EventListener>, ErrorDispatcher.Callback {

    override fun onResult(result: ErrorResults.Failure) {
        // Passes the stored phone, null, presenter.t and the failure's error, in that order.
        presenter.h0(phone, null, presenter.t, result.error)
    }

    override fun invoke(listener: EventListener) = Unit
}
