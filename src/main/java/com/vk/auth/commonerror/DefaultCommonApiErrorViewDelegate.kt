/*
 * Shows a failed call in a dialog titled with the auth error text, choosing the message by the
 * failure's type.
 */
package com.vk.auth.commonerror

import android.app.AlertDialog
import android.content.Context
import com.vk.api.sdk.exceptions.VKApiExecutionException
import errorview.ErrorViewDelegate
import games.my.cloud.R
import java.io.IOException

/** Shows a failure in a dialog: the VK API's text, or the network's, or the failure's own. */
class DefaultCommonApiErrorViewDelegate(private val context: Context) : ErrorViewDelegate {

    override fun showError(error: Throwable) {
        // When the chosen text is null, for example a VK API failure with no text or an exception
        // without a message, the dialog falls back to the network-error text.
        val message = when (error) {
            is VKApiExecutionException -> error.errorMsg
            is IOException -> context.getString(R.string.vk_auth_load_network_error)
            else -> error.message
        }
        AlertDialog.Builder(context)
            .setTitle(R.string.vk_auth_error)
            .setMessage(message ?: context.getString(R.string.vk_auth_load_network_error))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
