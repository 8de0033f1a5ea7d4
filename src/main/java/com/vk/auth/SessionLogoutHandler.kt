package com.vk.auth

import android.content.Context
import android.content.Intent
import authbridge.DefaultSuperappAuthBridge
import app.core.SuperappUtils.superappAuth
import com.vk.api.sdk.VKApiCredentialsListener
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.vkui.VkAuthBrowserFragment
import com.vk.core.extensions.launchActivity
import com.vk.dto.common.id.UserId
import com.vk.superapp.bridges.LogoutReason
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.core.api.models.BanInfo
import org.json.JSONObject

/**
 * Обработчик недействительных учётных данных: завершает текущую сессию пользователя
 * при истечении токена, блокировке или деактивации пользователя.
 */
class SessionLogoutHandler(private val context: Context) : VKApiCredentialsListener {

    /**
     * Errors from these methods are ignored, so a failing logout request does not start another
     * logout.
     */
    companion object {
        private val logoutMethods = arrayOf(
            "auth.logout"
        )
    }

    /**
     * Если флаг установлен в true и произошла блокировка пользователя, то
     * будет отображено окно браузера с информацией о блокировке.
     */
    private val showBrowserOnBan = false

    /**
     * Если флаг установлен в true, то при деактивации пользователя
     * вызывается обработка деактивации в VkClientAuthLib.
     */
    private val notifyOnDeactivate = false

    private val onIllegalCredentialsAction: () -> Unit = {}

    /**
     * Serialises calls so each call runs its token check and logout as one step.
     */
    @Synchronized
    override fun onIllegalCredentials(method: String?, banError: JSONObject?, userId: UserId) {
        // A null method is not in the array and is handled.
        if (method in logoutMethods) return

        // если уже не залогинен - ничего не делаем
        val accessToken = superappAuth.getAuthData().accessToken
        // A null or blank token means there is no session, so nothing is logged out.
        if (accessToken.isNullOrBlank()) return

        var reason = LogoutReason.AT_EXPIRED
        var banInfo: BanInfo? = null

        // Any non-null error is treated as a ban and parsed into BanInfo. The cast requires the
        // bridge to be a DefaultSuperappAuthBridge. banInfo is stored before logout(reason) runs.
        if (banError != null) {
            banInfo = BanInfo.parse(banError)
            (superappAuth as DefaultSuperappAuthBridge).banInfo = banInfo
            reason = LogoutReason.USER_BANNED
        }

        superappAuth.logout(reason)

        // The ban screen opens only when showBrowserOnBan is true and an error was parsed.
        if (showBrowserOnBan && banInfo != null) {
            val intent = VkBrowserActivity.createIntent(
                context,
                VkAuthBrowserFragment::class.java,
                VkAuthBrowserFragment.createArgs(banInfo)
            ).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            launchActivity(context, intent)
        }

        onIllegalCredentialsAction()
    }

    @Synchronized
    override fun onUserDeactivated(userId: UserId?, method: String?) {
        if (method in logoutMethods) return

        // если уже не залогинен - ничего не делаем
        val accessToken = superappAuth.getAuthData().accessToken
        if (accessToken.isNullOrBlank()) return

        // The token read above is kept and reused after logout for deactivationData and
        // onUserDeactivated.
        superappAuth.logout(LogoutReason.USER_DEACTIVATED)

        (superappAuth as DefaultSuperappAuthBridge).deactivationData = androidx.lifecycle.MutableLiveData(accessToken)

        if (notifyOnDeactivate) {
            VkClientAuthLib.onUserDeactivated(context, accessToken)
        }

        onIllegalCredentialsAction()
    }
}
