package credentials

import com.vk.superapp.api.core.SuperappApiCore

/** The signed-in user's tokens as the API client holds them. */
class AuthCredentials(val accessToken: String?) {
    companion object {
        /** The credentials [auth] signed in with. */
        fun from(auth: Any): AuthCredentials = AuthCredentials(SuperappApiCore.getApiManager().credentials?.accessToken)
    }
}
