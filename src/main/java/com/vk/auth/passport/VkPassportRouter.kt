/*
 * Routes passport actions. Phone validation and password prompts go to a SatAuthRouterImpl.
 * showContinue logs a navigation click using the service name and field type held in
 * passportFormState. It then ends the previous auth session, but only when no check is given or
 * the check passes.
 */
package com.vk.auth.passport

import android.content.Context
import com.vk.auth.VkValidatePhoneRouterInfo
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.satauth.SatAuthRouter
import com.vk.auth.satauth.SatAuthRouterImpl
import com.vk.auth.ui.password.askpassword.VkAskPasswordSATLoginData
import com.vk.registration.funnels.RegistrationFunnelsLogger
import com.vk.stat.sak.scheme.SchemeStatSak

class VkPassportRouter(private val context: Context) : SatAuthRouter, PassportCallback {

    private val satAuthRouter = SatAuthRouterImpl(context)

    /**
     * Filled through the view's setFlowServiceName and setFlowTypeField, and read in showContinue
     * for logging.
     */
    val passportFormState = PassportFormState()

    override fun openValidatePhone(info: VkValidatePhoneRouterInfo) {
        satAuthRouter.validatePhoneDelegate.validatePhone(info)
    }

    override fun openAskPassword(data: VkAskPasswordSATLoginData) {
        satAuthRouter.openAskPassword(data)
    }

    fun showContinue(continueCheck: (() -> Boolean)?) {
        RegistrationFunnelsLogger.logNavigationEvent(
            SchemeStatSak.TypeVkConnectNavigationItem.EventType.CLICK_ENTER_LK,
            passportFormState.serviceName,
            passportFormState.typeField
        )
        val enter = {
            VkClientAuthLib.killPreviousAuth(context, null)
            Unit
        }
        // The click is logged even when the check returns false and nothing else happens.
        if (continueCheck == null || continueCheck.invoke())
            enter()
    }
}
