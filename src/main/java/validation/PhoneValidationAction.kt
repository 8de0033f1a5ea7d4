package validation

import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.base.BaseAuthPresenter

/** A VK error of a phone check that signs in: shown on the presenter's screen. */
class PhoneValidationAction(private val presenter: BaseAuthPresenter<*>) : (VKApiExecutionException) -> Boolean {
    override fun invoke(error: VKApiExecutionException): Boolean {
        presenter.showError(error)
        return true
    }
}
