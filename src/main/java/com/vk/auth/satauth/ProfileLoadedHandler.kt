package com.vk.auth.satauth

import com.vk.auth.passport.Passport
import com.vk.auth.passport.ProfileProviderData
import com.vk.auth.ui.password.askpassword.VkAskPasswordSATLoginData
import io.reactivex.rxjava3.disposables.CompositeDisposable
import profile.ProfileShortInfo
import users.UserProfile

/**
 * The SAT's account was loaded but is not among the silent-auth ones: its password is asked
 * (the authenticator's error handler, [SatAuthPasswordCallback]).
 */
class ProfileLoadedHandler(
    data: ProfileProviderData,
    private val delegate: VkSatAuthenticatorDelegate,
    passport: Passport,
    callback: VkSatAuthenticatorDelegate.RouterCallback,
    disposables: CompositeDisposable,
) : (ProfileShortInfo) -> Unit {

    override fun invoke(profile: ProfileShortInfo) {
        val user = UserProfile("${profile.firstName} ${profile.lastName}".trim(), profile.photo, profile.phone)
        delegate.errorHandler.askPasswordCallback.onAskPassword(VkAskPasswordSATLoginData(user))
    }
}
