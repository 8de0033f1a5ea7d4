package com.vk.auth.handlers

import android.app.Activity
import com.vk.auth.main.SignUpRouter
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.superapp.api.exceptions.AuthException
import errorview.ErrorViewDelegate
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * A sign-in that needs the phone confirmed: the auth host opens phone entry, and [onFinish] closes
 * the screen; a host with no phone entry shows the failure.
 */
class NeedValidationHandler(
    private val activity: Activity,
    private val metaInfo: VkAuthMetaInfo,
    private val onProgress: () -> Unit,
    private val onFinish: () -> Unit,
    private val errorDelegate: ErrorViewDelegate,
) {
    fun handle(sid: String?, validationData: String?, disposables: CompositeDisposable) {
        val router = activity as? SignUpRouter ?: return errorDelegate.showError(AuthException.NeedValidationException(sid, validationData))
        onProgress()
        router.openEnterPhone()
        onFinish()
    }
}
