/*
 * Implements SatAuthView on a FragmentActivity. Errors become alert dialogs or toasts through the
 * superapp UI router, and Rx streams are wrapped so a progress bottom sheet shows while they run.
 * The same progressDialog backs both setLoading and the dialogProvider used by the progress
 * wrappers, so manual and stream-driven loading share one sheet.
 */
package com.vk.auth.satauth

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.core.SuperappUtils
import autherror.AuthErrorMapper
import com.vk.auth.commonerror.DefaultCommonApiErrorViewDelegate
import com.vk.superapp.bridges.dto.VkAlertData
import com.vk.superapp.core.extensions.wrapObservableProgress
import com.vk.superapp.core.extensions.wrapSingleProgress
import com.vk.superapp.core.ui.SuperappBottomSheet
import errorview.ErrorViewDelegate
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class VkSatAuthenticatorView(
    private val activity: FragmentActivity
) : SatAuthView {

    override fun getActivity(): FragmentActivity = activity

    override fun showErrorMessage(code: Int?, message: String) {
        // A null code falls back to the generic auth error string; a non-null code is itself
        // looked up as the title's string resource.
        val finalMessage = code ?: games.my.cloud.R.string.vk_auth_error
        val title = activity.getString(finalMessage)
        val okText = activity.getString(games.my.cloud.R.string.vk_ok)
        val action = VkAlertData.Action(okText, null)
        val alertData = VkAlertData.DialogInfo(
            title = title,
            text = message,
            mainBtnData = action,
        )
        SuperappUtils.superappUiRouter.showAlert(activity, alertData, EmptyAlertCallback())
    }

    override fun showMessage(message: String) {
        SuperappUtils.superappUiRouter.showToast(activity, message)
    }

    override fun showAuthResult(result: AuthErrorMapper.MappedError) {
        if (!result.isSilent) {
            if (result.showAsToast) {
                showMessage(result.message)
            } else {
                showErrorMessage(null, result.message)
            }
        }
    }

    override fun <T> applyObservableTransform(observable: Observable<T>): Observable<T> {
        return observable.wrapObservableProgress(activity, dialogProvider)
    }

    override fun createErrorViewDelegate(): ErrorViewDelegate {
        return DefaultCommonApiErrorViewDelegate(activity)
    }

    /**
     * Drives the shared progressDialog directly, the same sheet the Single and Observable wrappers
     * show.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            progressDialog.show()
        } else {
            progressDialog.dismiss()
        }
    }

    override fun <T> applySingleTransform(single: Single<T>): Single<T> {
        return single.wrapSingleProgress(activity, dialogProvider)
    }

    val progressDialog = SuperappBottomSheet(SuperappUtils.superappUiRouter.createProgressView(activity, true))

    /**
     * Ignores its Context and always returns the one progressDialog, which is initialized on the
     * line above so it exists when captured.
     */
    private val dialogProvider: (Context) -> SuperappBottomSheet = { progressDialog }
}
