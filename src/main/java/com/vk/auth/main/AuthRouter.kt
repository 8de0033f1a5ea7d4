package com.vk.auth.main

import com.vk.auth.fullscreenpassword.FullscreenPasswordData
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.verification.base.CodeState
import com.vk.superapp.api.states.VkAuthState

/** Opens the next screen of a sign-in flow; the flow's data travels with it. */
interface AuthRouter : SignUpRouter {
    val signUpData: SignUpData

    fun showFullscreenPassword(data: FullscreenPasswordData)

    /** The code check of a sign-in: a code sent to the phone [phoneMask] under [validationSid]. */
    fun showAuthCode(codeState: CodeState?, authState: VkAuthState, phoneMask: String, validationSid: String, deviceName: String, silentTokenExchanged: Boolean)

    fun showLibverifyAuth(data: LibverifyScreenData.Auth)

    fun showVerificationCode(login: String?, phoneMask: String, sid: String, showSilentFragment: Boolean, codeState: CodeState?, onlyVerify: Boolean)

    /** The sign-up's profile: name, birthday, gender. */
    fun showEnterProfile()

    /** The login and password screen ([withCloseButton]: it shows a close button). */
    fun showLoginPassword(withCloseButton: Boolean)

    /** Goes back to the password screen with [reason] (forgotten password: the restore page). */
    fun restore(reason: RestoreReason)
}

/** Why the user goes to restore access. */
sealed class RestoreReason : java.io.Serializable {
    /** The password of [login] is forgotten; [sid] is the check it was asked for. */
    class ForgetPassword(val login: String?, val sid: String?) : RestoreReason()
}
