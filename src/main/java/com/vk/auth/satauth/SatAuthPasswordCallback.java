/*
 * Passes ask-password requests to the router held by the given VkSatAuthenticatorDelegate, which
 * reads router at call time.
 */
package com.vk.auth.satauth;

import com.vk.auth.ui.password.askpassword.VkAskPasswordData;
import com.vk.auth.ui.password.askpassword.VkAskPasswordSATLoginData;

import password.AskPasswordCallback;

public final class SatAuthPasswordCallback implements AskPasswordCallback {

    public final VkSatAuthenticatorDelegate host;

    public SatAuthPasswordCallback(VkSatAuthenticatorDelegate vkSatAuthenticatorDelegate) {
        this.host = vkSatAuthenticatorDelegate;
    }

    @Override // password.AskPasswordCallback
    public void onAskPassword(VkAskPasswordData vkAskPasswordData) {
        // The data is cast to VkAskPasswordSATLoginData, so any other VkAskPasswordData subtype
        // throws ClassCastException.
        this.host.router.openAskPassword((VkAskPasswordSATLoginData) vkAskPasswordData);
    }
}
