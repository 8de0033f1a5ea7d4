/*
 * A passport view that finds its hosting FragmentActivity and builds a SAT authenticator view, a
 * router and a presenter for it. It also replaces the presenter's default model with a
 * ProfileSatPassportModel. Messages, loading state and Rx transforms are delegated to the
 * authenticator view. Flow service name and field type go into the router's form state for
 * logging. The view must be created in a context that wraps a FragmentActivity; otherwise init
 * throws a NullPointerException.
 */
package com.vk.auth.passport

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import androidx.fragment.app.FragmentActivity
import com.vk.auth.commonerror.DefaultCommonApiErrorViewDelegate
import com.vk.auth.satauth.SatAuthView
import com.vk.auth.satauth.VkSatAuthenticatorView
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import theming.ThemedContexts
import autherror.AuthErrorMapper

class VkPassportView(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    VkBasePassportView(ThemedContexts.wrap(ctx), attrs, defStyleAttr), SatAuthView {

    override val presenter: VkPassportSatAuthPresenter<VkPassportView, VkPassportRouter>
    private val authenticatorView: VkSatAuthenticatorView
    private val passportRouter: VkPassportRouter
    private val activity: FragmentActivity

    init {
        // Walk the context wrappers down to the hosting activity.
        var ctxIterator: Context = context
        // For example, a theme wrapper around the activity takes one step. If the chain ends at a
        // non-wrapper context that is not a FragmentActivity, such as an application context,
        // foundActivity is null and the next line throws.
        while (ctxIterator !is FragmentActivity && ctxIterator is ContextWrapper) {
            ctxIterator = ctxIterator.baseContext
        }
        val foundActivity: Activity? = if (ctxIterator is FragmentActivity) ctxIterator else null
        val fragmentActivity = foundActivity!! as FragmentActivity
        authenticatorView = VkSatAuthenticatorView(fragmentActivity)
        // The router gets the view's wrapped context, which it later passes to killPreviousAuth.
        passportRouter = VkPassportRouter(context)
        presenter = VkPassportSatAuthPresenter(this, passportRouter)
        activity = fragmentActivity
        // The cast assumes the presenter extends VkBasePassportPresenter, and loadPassport will
        // then use this model.
        val model = ProfileSatPassportModel(dataProvider = PassportProfileLoader())
        (presenter as VkBasePassportPresenter).model = model
    }

    override fun showErrorMessage(errorBodyRes: Int?, message: String) {
        authenticatorView.showErrorMessage(errorBodyRes, message)
    }

    override fun showMessage(message: String) {
        authenticatorView.showMessage(message)
    }

    override fun showAuthResult(authResult: AuthErrorMapper.MappedError) {
        with(authResult) {
            // Silent errors show nothing; toast-flagged ones a toast, the rest a dialog.
            if (!isSilent) {
                if (showAsToast) {
                    showMessage(message)
                } else {
                    showErrorMessage(null, message)
                }
            }
        }
    }

    override fun setLoading(isLoading: Boolean) {
        authenticatorView.setLoading(isLoading)
    }

    /**
     * Each call makes a new delegate; VkBasePassportPresenter requests one lazily and keeps the
     * first.
     */
    override fun createErrorViewDelegate() = DefaultCommonApiErrorViewDelegate(context)

    /**
     * Read by the router when logging the continue click.
     */
    override fun setFlowServiceName(flowService: String) {
        passportRouter.passportFormState.serviceName = flowService
    }

    override fun setFlowTypeField(typeField: String?) {
        passportRouter.passportFormState.typeField = typeField
    }

    override fun getActivity(): FragmentActivity = activity

    override fun <T> applyObservableTransform(observable: Observable<T>): Observable<T> = authenticatorView.applyObservableTransform(observable)

    override fun <T> applySingleTransform(single: Single<T>): Single<T> = authenticatorView.applySingleTransform(single)

    /**
     * Releases the authenticator's progress dialog once the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        authenticatorView.progressDialog.release()
    }

    fun setOpenerCallback(openerCallback: PassportCallbacks) {
        // The opener callback is not used by this view.
    }

}
