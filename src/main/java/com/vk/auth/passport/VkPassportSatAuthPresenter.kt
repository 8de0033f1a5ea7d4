/*
 * Passport presenter that starts satAuthHelper.authenticate when loading starts and clears its
 * subscriptions when loading fails. Building it installs a ProfileSatPassportModel as the model
 * and creates the authenticator delegate around the same view, router and model. onLoadStarted
 * passes the current passport data and continue check to that delegate, and collects its
 * subscriptions in disposables, which onLoadFailed clears.
 */
package com.vk.auth.passport

import com.vk.auth.satauth.SatAuthRouter
import com.vk.auth.satauth.SatAuthView
import com.vk.auth.satauth.VkSatAuthenticatorDelegate

class VkPassportSatAuthPresenter<V, R>(view: PassportErrorView, router: VkPassportRouter) : VkBasePassportPresenter(view, router)
        where V : PassportErrorView, V : SatAuthView,
              R : PassportCallback, R : SatAuthRouter {

    override val view: V = view as V

    override val router: R = router as R

    val satAuthHelper = ProfileSatPassportModel().let { model ->
        this.model = model
        VkSatAuthenticatorDelegate(
            view as SatAuthView,
            router,
            model,
            SuccessHandler(this)
        )
    }

    val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    override fun onLoadStarted() {
        // Without passport data no authentication is started.
        val data = passportData ?: return
        val continueCheck = this.continueCheck
        satAuthHelper.authenticate(data, SatAuthArgs(router, continueCheck), disposables)
    }

    override fun onLoadFailed() {
        super.onLoadFailed()

        disposables.clear()
    }

}
