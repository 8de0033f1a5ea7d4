package app.auth2

import com.vk.auth.enterphone.EnterPhonePresenter
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.ListenerSet
import errors.CommonError
import errors.ErrorDispatcher

internal class EnterPhoneCallback(
    private val presenter: EnterPhonePresenter,
    private val phone: String,
) : ListenerSet.Event<Player.Listener>, ErrorDispatcher.Callback {

    override fun onResult(result: CommonError) {
        // Passes the stored phone, null, presenter.country and the failure's error, in that order.
        presenter.onPhoneError(phone, null, presenter.country, result.error)
    }

    override fun invoke(listener: Player.Listener) = Unit
}
