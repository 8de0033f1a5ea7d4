/*
 * Models auth state; Authorized pairs a token with user data, and its EMPTY uses both empties and
 * the default NORMAL user state.
 */
package app.session

import com.vk.superapp.sessionmanagment.api.domain.UserState

sealed class AuthState {

    data class Authorized(
        val token: Token.AccessToken,
        val userData: UserData,
        val userState: UserState = UserState.NORMAL,
    ) : AuthState() {

        companion object {
            val EMPTY = Authorized(
                token = Token.AccessToken.EMPTY,
                userData = UserData.EMPTY,
            )
        }
    }

}
