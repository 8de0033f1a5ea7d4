/*
 * Every step is one auth.processAuthCode call with the code and an action number, observed on the
 * main thread and handed to disposeOnDestroy. Attaching a view loads at once. Allow and deny first
 * show their own button's loading state, then send the decision.
 */
package com.vk.auth.loginconfirmation

import android.content.Context
import com.vk.auth.base.BaseAuthPresenter
import com.vk.superapp.api.internal.ApiCalls
import games.my.cloud.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import org.json.JSONObject
import request.ApiRequestBuilder

/**
 * Confirms a login on another device by its [code] (auth.processAuthCode): loads who logs in from
 * where, then allows or denies it; each end is shown as a status.
 */
internal class VkLoginConfirmationPresenter(
    private val context: Context,
    private val code: Int,
) : BaseAuthPresenter<LoginConfirmationView>(), LoginConfirmationPresenter {

    override fun attachView(view: LoginConfirmationView) {
        super.attachView(view)
        load()
    }

    override fun load() {
        view?.showLoading()
        disposeOnDestroy(processAuthCode(ACTION_INFO).subscribe({ info ->
            val user = info.getJSONObject("user")
            // Missing strings read as empty, and an empty photo or city is passed as null.
            view?.showUserInfo(user.optString("photo_100").ifEmpty { null }, "${user.optString("first_name")} ${user.optString("last_name")}", user.optString("city").ifEmpty { null })
            // Two rows, device and location, each empty when absent.
            view?.showInfo(arrayListOf(
                LoginConfirmationInfoItem(context.getString(R.string.vk_login_confirmation_device), info.optString("device")),
                LoginConfirmationInfoItem(context.getString(R.string.vk_login_confirmation_location), info.optString("location")),
            ))
        }, { view?.showError() }))
    }

    override fun allow() {
        view?.showAllowLoading()
        decide(ACTION_ALLOW, VkLoginConfirmationStatusType.ALLOWED)
    }

    override fun deny() {
        view?.showDenyLoading()
        decide(ACTION_DENY, VkLoginConfirmationStatusType.DENIED)
    }

    /** Sends the decision; a failed one (the code expired or was used) shows the unknown status. */
    private fun decide(action: Int, status: VkLoginConfirmationStatusType) {
        disposeOnDestroy(processAuthCode(action).subscribe({
            // Buttons are reset on both outcomes before the status shows.
            view?.resetButtons()
            view?.showStatus(status)
        }, {
            view?.resetButtons()
            view?.showStatus(VkLoginConfirmationStatusType.UNKNOWN_CONFIRMATION)
        }))
    }

    override fun onStatusButtonClick(type: VkLoginConfirmationStatusType) {
        // Every status leads back, whatever its type.
        view?.goBack()
    }

    private fun processAuthCode(action: Int): Single<JSONObject> {
        // The parser keeps only the "response" object of the body.
        val call = ApiRequestBuilder("auth.processAuthCode") { JSONObject(it).getJSONObject("response") }
            .addParam("auth_code", code.toString())
            .addParam("action", action.toString())
            .build()
        // Moved to the main thread so the view is touched only there.
        return ApiCalls.toSingle(call).observeOn(AndroidSchedulers.mainThread())
    }

    private companion object {
        /**
         * Sent as the action parameter: 0 asks for info, 1 allows and 2 denies.
         */
        const val ACTION_INFO = 0
        const val ACTION_ALLOW = 1
        const val ACTION_DENY = 2
    }
}
