package callbacks

import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.base.BaseAuthPresenter

/** A VK error a presenter's call got (kind 2: the phone check of a sign-up): shown on its screen. */
class PresenterAction(private val presenter: BaseAuthPresenter<*>, private val kind: Int) : (VKApiExecutionException) -> Boolean {
    override fun invoke(error: VKApiExecutionException): Boolean {
        presenter.showError(error)
        return true
    }
}
