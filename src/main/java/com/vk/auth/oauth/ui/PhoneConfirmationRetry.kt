/*
 * Shows the failure of a code request in a dialog whose retry button requests the code again.
 */
package com.vk.auth.oauth.ui

import android.app.AlertDialog
import com.vk.api.sdk.exceptions.VKApiExecutionException
import games.my.cloud.R

/** The request for the code failed ([throwable]): told, with a retry of the request. */
class PhoneConfirmationRetry(private val presenter: PhoneConfirmationPresenter, private val throwable: Throwable) : () -> Unit {

    override fun invoke() {
        // The API's own errorMsg is shown when the failure is a VKApiExecutionException with a
        // non-blank message. Otherwise, for example on a network error or a blank text, the common
        // error string is shown.
        val message = (throwable as? VKApiExecutionException)?.errorMsg?.takeIf { it.isNotBlank() } ?: presenter.activity.getString(R.string.vk_common_error)
        AlertDialog.Builder(presenter.activity).setMessage(message)
            .setPositiveButton(R.string.vk_auth_load_retry) { _, _ -> PhoneConfirmationModalOpenPhoneValidation(presenter)() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
