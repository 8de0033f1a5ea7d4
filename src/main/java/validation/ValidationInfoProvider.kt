package validation

import bridges.AuthBridge

/** What the signed-in account can be validated with: [passportData], the session's token (null when no one is signed in). */
class ValidationInfoProvider(val passportData: String?) {
    companion object {
        /** The validation info of [auth]'s session. */
        fun from(auth: AuthBridge) = ValidationInfoProvider(auth.getAuthData().accessToken?.takeIf { it.isNotBlank() })
    }
}
