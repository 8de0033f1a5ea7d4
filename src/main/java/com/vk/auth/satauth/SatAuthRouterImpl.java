/*
 * Routes SAT-auth navigation to two delegates that are built from the same Context in the
 * constructor. Phone validation requests go to ValidatePhoneDelegate, and password prompts go to
 * AskPasswordDelegate. Each delegate is created once and reused for every call, so a router
 * instance holds its Context for as long as it lives.
 */
package com.vk.auth.satauth;

import android.content.Context;

import com.vk.auth.VkValidatePhoneRouterInfo;
import com.vk.auth.delegates.validatephone.ValidatePhoneDelegate;
import com.vk.auth.ui.password.askpassword.VkAskPasswordSATLoginData;

import password.AskPasswordDelegate;

public final class SatAuthRouterImpl implements SatAuthRouter {
    public final AskPasswordDelegate passwordDelegate;
    public final ValidatePhoneDelegate validatePhoneDelegate;

    public SatAuthRouterImpl(Context context) {
        this.validatePhoneDelegate = new ValidatePhoneDelegate(context, false, null);
        this.passwordDelegate = new AskPasswordDelegate(context, null);
    }

    @Override // com.vk.auth.satauth.SatAuthRouter
    public void openValidatePhone(VkValidatePhoneRouterInfo vkValidatePhoneRouterInfo) {
        this.validatePhoneDelegate.validatePhone(vkValidatePhoneRouterInfo);
    }

    @Override // com.vk.auth.satauth.SatAuthRouter
    public void openAskPassword(VkAskPasswordSATLoginData vkAskPasswordSATLoginData) {
        this.passwordDelegate.showAskPassword(vkAskPasswordSATLoginData);
    }
}
