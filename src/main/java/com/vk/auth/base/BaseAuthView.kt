package com.vk.auth.base

import android.app.AlertDialog
import android.content.Context
import com.vk.api.sdk.exceptions.VKApiExecutionException
import games.my.cloud.R

/** An auth view that is no screen of its own (a modal): errors come as an alert over [context]. */
open class BaseAuthView(private val context: Context) : AuthView {

    override fun showError(error: Throwable) {
        val message = (error as? VKApiExecutionException)?.errorMsg?.takeIf { it.isNotBlank() } ?: context.getString(R.string.vk_common_error)
        AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    override fun onLoadingStateChanged(loadingState: Boolean) = Unit
}
