package authbridge

import android.content.Context
import androidx.lifecycle.MutableLiveData
import authdata.AuthData
import bridges.AuthBridge
import com.vk.auth.api.models.AuthResult
import com.vk.auth.exchangetoken.ExchangeTokenRepositoryImpl
import com.vk.auth.main.AuthCallback
import com.vk.auth.main.AuthLib
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.bridges.LogoutReason
import com.vk.superapp.core.api.models.BanInfo

/**
 * The VK session: kept in the app's settings from the auth library's last sign-in until a log-out;
 * the SDK's API calls go with its token.
 */
class DefaultSuperappAuthBridge(private val context: Context) : AuthBridge, AuthCallback {

    private val prefs = context.getSharedPreferences("vk_superapp_auth", Context.MODE_PRIVATE)

    /** The ban of the last log-out for a ban. */
    var banInfo: BanInfo? = null

    /** The token of the user deactivated last. */
    var deactivationData: MutableLiveData<String>? = null

    init {
        AuthLib.addCallback(this)
    }

    override fun getAuthData() = AuthData(
        prefs.getString(TOKEN, null),
        prefs.getString(SECRET, null),
        UserId(prefs.getLong(USER_ID, 0L)),
        prefs.getInt(EXPIRES_IN, 0),
        prefs.getLong(CREATED, 0L),
    )

    override fun onAuth(authResult: AuthResult) {
        prefs.edit()
            .putString(TOKEN, authResult.accessToken)
            .putString(SECRET, authResult.secret)
            .putLong(USER_ID, authResult.userId.value)
            .putInt(EXPIRES_IN, authResult.expiresIn)
            .putLong(CREATED, authResult.createdMs)
            .apply()
        SuperappApiCore.updateCredentials(getAuthData())
        // Kept for "continue as" on the next sign-in, once the session is this one.
        ExchangeTokenRepositoryImpl(context).fetchExchangeToken(authResult.userId)
    }

    override fun logout(reason: LogoutReason) {
        prefs.edit().clear().apply()
        SuperappApiCore.updateCredentials(getAuthData())
        AuthLib.notifyCallbacks { it.onLogout(reason) }
    }

    private companion object {
        const val TOKEN = "access_token"
        const val SECRET = "secret"
        const val USER_ID = "user_id"
        const val EXPIRES_IN = "expires_in"
        const val CREATED = "created_ms"
    }
}
