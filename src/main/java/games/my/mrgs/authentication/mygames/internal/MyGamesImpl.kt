/*
 * Implements the "mygames" social login provider. On construction it restores an encrypted user
 * and access token from disk and starts a token refresh if one is stored. Interactive login goes
 * through MyGamesLoginController, then LoginCallbackAdapter saves the token and fetches the
 * profile, and UserInfoCallback saves the user and reports events through MRGSTransferManager.
 * Token refreshes are coalesced: callbacks queue in pendingConsumers, only the first one starts a
 * background request, and the result is posted to every queued callback. A refresh failure other
 * than no-connection wipes the session and raises an external logout, either at once or later when
 * a listener is set.
 */
package games.my.mrgs.authentication.mygames.internal

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.util.Base64
import games.my.mrgs.utils.MRGSUtils
import games.my.mrgs.MRGSDevice
import games.my.mrgs.MRGSError
import games.my.mrgs.MRGSLog
import games.my.mrgs.MRGSMap
import games.my.mrgs.MRGService
import games.my.mrgs.authentication.MRGSAccessToken
import games.my.mrgs.authentication.MRGSAuthentication
import games.my.mrgs.authentication.MRGSAuthenticationError
import games.my.mrgs.authentication.MRGSAvatarCallback
import games.my.mrgs.authentication.MRGSCredentials
import games.my.mrgs.authentication.MRGSLoginCallback
import games.my.mrgs.authentication.MRGSMyGamesAuthParams
import games.my.mrgs.authentication.MRGSUser
import games.my.mrgs.authentication.internal.AccessTokenStorage
import games.my.mrgs.authentication.internal.AuthConstants
import games.my.mrgs.authentication.internal.ActivityUtils
import games.my.mrgs.authentication.internal.AuthSettings
import games.my.mrgs.authentication.internal.SocialUserData
import games.my.mrgs.authentication.mygames.MRGSMyGames
import games.my.mrgs.authentication.mygames.internal.ui.MyGamesLoginController
import games.my.mrgs.internal.MRGSTransferManager
import games.my.mrgs.utils.optional.BiConsumer
import common.Crypto
import auth.MyGamesTokenRequest
import auth.MyGamesUserRequest
import app.tasks.ArchiveRunnable
import app.tasks.LoginTaskRunnable
import app.tasks.UserInfoTaskRunnable
import com.my.tracker.obfuscated.h1_2
import com.vk.api.sdk.b_2
import k1.ResultEnvelope
import an.AnalyticsConfig
import an.Callbacks
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import util.FileUtils
import util.ParcelUtils
import common.Dispatcher
import optional.Optional
import services.ServiceLocator

/**
 * appId goes into every token and user request, storageKey keys both storages and decrypts the
 * saved user in init, and authParams supplies clientId, host and the dev-environment flag.
 */
class MyGamesImpl(
    private val appId: String,
    storageKey: String,
    private val authParams: MRGSMyGamesAuthParams,
) : MRGSMyGames() {
    /**
     * Null means logged out; isLoggedIn also requires a non-empty token string.
     */
    private var accessToken: MRGSAccessToken? = null
    private var currentUser: Optional<MRGSUser> = Optional.empty()

    /**
     * Guarded by synchronizing on the list itself; a non-empty list means a refresh request is
     * already in flight.
     */
    private val pendingConsumers = arrayListOf<BiConsumer<MRGSAccessToken, MRGSError>>()
    internal var externalLogoutListener: MRGSAuthentication.OnExternalLogoutListener? = null
    private var hideBrandOccurrences = false
    /**
     * Only stored and returned by shouldIgnoreCachedSession; nothing here reads it during login.
     */
    private var ignoreCachedSession = false
    /**
     * Set when a failed refresh wipes the session while no external logout listener is registered;
     * setOnExternalLogoutListener replays and clears it.
     */
    private var pendingLogout = false

    /**
     * Passed unchanged to MyGamesLoginController on each login; setExcludedNetworks maps null to
     * an empty list.
     */
    private var primaryNetwork: String? = null
    private var excludedNetworks: List<String> = emptyList()

    private val userStorage = UserStorage(storageKey)
    private val tokenStorage = AccessTokenStorage(storageKey)
    /**
     * Gates getLocale, so by default no locale is passed to the login UI.
     */
    private var localisationEnabled: Boolean = false

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block must
     * stay below pendingConsumers and the storages, because refreshAccessToken uses them.
     */
    init {
        val userFile = UserStorage.file()
        val bytes = FileUtils.readFile(userFile.path)
        // A missing or unreadable file gives null bytes and an empty user, as do a failed decrypt
        // and an unmarshalling exception; none of these throws.
        currentUser = if (bytes == null) Optional.empty() else {
            val userBytes = Crypto.decrypt(bytes, storageKey.toByteArray(), false)
            if (userBytes == null) {
                MRGSLog.error("UserStorage can not decode user")
                Optional.empty()
            } else {
                try {
                    val userData = ParcelUtils.unmarshall(userBytes, MRGSUser.CREATOR)
                    Optional.of(userData)
                } catch (e: Exception) {
                    MRGSLog.error(e)
                    Optional.empty()
                }
            }
        }
        // Keyed by socialId, which is always "mygames".
        accessToken = tokenStorage.load(socialId)
        // Callbacks.EMPTY discards the result; a refresh failure can still wipe the restored
        // session before any caller asks for a token.
        if (isLoggedIn) refreshAccessToken(Callbacks.EMPTY)

        val authSettings = ServiceLocator.get(AuthSettings::class.java)
        authSettings.initialized = true
    }

    /**
     * The field is assigned before persisting, so the in-memory token is updated even if writing
     * fails. A null token clears the field, and the exception from token!! is caught and logged,
     * leaving the file untouched.
     */
    private fun saveAccessToken(token: MRGSAccessToken?) {
        accessToken = token
        try {
            val scopes = JSONArray()
            for (grantedScope in token!!.grantedScopes) {
                scopes.put(grantedScope)
            }
            val json = JSONObject()
            json.put("social_id", token.socialId)
            json.put("access_token", token.accessToken)
            // The refresh_token key stores tokenSecret, the same value refreshAccessToken later
            // sends as the refresh credential.
            json.put("refresh_token", token.tokenSecret)
            json.put("expired_time", token.expirationDate)
            json.put("granted_scopes", scopes)
            // The JSON text is Base64-encoded without line wraps, encrypted with tokenStorage.key,
            // and overwrites the token file.
            val bytes = Crypto.encrypt(
                Base64.encode(
                    json.toString().toByteArray(), Base64.NO_WRAP
                ), tokenStorage.key.toByteArray()
            )

            val tokenFile = AccessTokenStorage.file()
            FileUtils.writeFile(tokenFile.path, bytes)
        } catch (e: Exception) {
            MRGSLog.error("TokenStorage couldn't save token to storage, cause: $e")
        }
    }

    /**
     * Marshals the user through a Parcel, recycled right after marshalling, and writes the
     * encrypted bytes. There is no try block here, so write or encryption exceptions reach the
     * caller.
     */
    private fun saveUser(user: MRGSUser) {
        currentUser = Optional.ofNullable(user)
        val parcel = Parcel.obtain()
        user.writeToParcel(parcel, 0)
        val bytes = parcel.marshall()
        parcel.recycle()

        val userFile = UserStorage.file()
        FileUtils.writeFile(
            userFile.path, Crypto.encrypt(
                bytes, userStorage.key.toByteArray()
            )
        )
    }

    /**
     * The list is copied and cleared under the lock, so a callback added after this point starts a
     * new refresh. Each waiter is posted to Dispatcher as one object built from that consumer, the
     * token and the error, rather than called inline.
     */
    private fun notifyPendingConsumers(token: MRGSAccessToken?, error: MRGSError?) {
        synchronized(pendingConsumers) {
            val consumers = ArrayList(pendingConsumers)
            pendingConsumers.clear()
            for (item in consumers) {
                Dispatcher.post(h1_2(item, token, error, 1))
            }
        }
    }

    /**
     * Returns null when disabled or when the device language is empty. "en" maps to "en_US", and
     * any other code is doubled in upper case, e.g. "de" gives "de_DE", using the default locale
     * for upper-casing.
     */
    fun getLocale(): String? {
        if (!localisationEnabled) return null
        val language = MRGSDevice.getInstance().language
        if (MRGSUtils.isEmpty(language)) return null
        if (language == "en") return "en_US"
        return language.plus("_").plus(language.uppercase(Locale.getDefault()))
    }

    /**
     * Answers at once when logged out or when no refresh is due; otherwise it queues the callback
     * and, if first in the queue, starts a background refresh whose outcome reaches every queued
     * callback.
     */
    fun refreshAccessToken(callback: BiConsumer<MRGSAccessToken, MRGSError>) {
        val token = accessToken
        if (token == null) {
            MRGSLog.d("MRGSMyGames skip refresh token cause: the user is logout")
            val error = MRGSAuthenticationError.NOT_LOGGED_IN
            callback.accept(null, MRGSError(error.code, error.description))
            return
        }
        // Refresh only when the token expires within the refresh threshold
        val expirationDate = token.expirationDate
        // Expiration is in seconds. With expirationDate 1000 and the clock at 900 s, 100 seconds
        // remain, and a refresh starts only if 100 ≤ REFRESH_THRESHOLD. A value of 0 or less
        // always skips the refresh and returns the current token.
        if (!(expirationDate > 0L && expirationDate - System.currentTimeMillis() / 1000 <= AuthConstants.REFRESH_THRESHOLD)) {
            MRGSLog.d("MRGSMyGames skip refresh token, cause: Auth data is up-to-date.")
            callback.accept(accessToken, null)
            return
        }

        // The check and the add happen under one lock, so of two concurrent callers exactly one
        // sees an empty list and sends the request.
        var needToRefresh: Boolean
        synchronized(pendingConsumers) {
            needToRefresh = pendingConsumers.isEmpty()
            pendingConsumers.add(callback)
        }
        if (!needToRefresh) return

        // Only the host part of getHost() is sent, so any path in a configured full URL is dropped
        // here.
        val request = MyGamesTokenRequest(
            appId, token.tokenSecret, Uri.parse(getHost()).host, authParams.isDevEnvironment
        )
        val loginCallback = object : MRGSLoginCallback {
            override fun onError(error: MRGSError) {
                MRGSLog.vp("MRGSMyGames refresh token error: $error")
                // NO_CONNECTION keeps the stored session so a later call can retry; any other
                // error clears memory and both files, the same way logout does.
                if (error.errorCode != MRGSAuthenticationError.NO_CONNECTION.code) {
                    this@MyGamesImpl.accessToken = null
                    val file = AccessTokenStorage.file()
                    file.delete()

                    currentUser = Optional.empty()
                    val userFile = UserStorage.file()
                    userFile.delete()

                    if (externalLogoutListener != null) {
                        // With no listener, pendingLogout defers the notification until
                        // setOnExternalLogoutListener registers one.
                        Dispatcher.post(ArchiveRunnable(this@MyGamesImpl, 3))
                    } else pendingLogout = true
                }
                // Runs for every error, including NO_CONNECTION, so queued callbacks are never
                // left waiting.
                notifyPendingConsumers(null, error)
            }

            override fun onSuccess(credentials: MRGSCredentials) {
                MRGSLog.vp("MRGSMyGames refresh token success")
                // The new token is saved before waiters are notified, so they see the updated
                // field. A null token from credentials is reported to them as "Unknown error".
                val oldToken = credentials.getAccessToken()
                val accessToken = credentials.accessToken
                saveAccessToken(accessToken)
                if (credentials.user != null) saveUser(credentials.user)
                notifyPendingConsumers(
                    oldToken, if (oldToken == null) MRGSUtils.error("Unknown error")
                    else null
                )
            }
        }
        Dispatcher.postBackground(LoginTaskRunnable(5, request, loginCallback))
    }

    fun getAccessToken(): MRGSAccessToken? = accessToken

    /**
     * Throws instead of silently dropping a null callback, because refreshAccessToken always
     * invokes its callback.
     */
    override fun getAccessToken(callback: BiConsumer<MRGSAccessToken, MRGSError>?) {
        MRGSLog.function()
        if (callback == null) throw NullPointerException("callback cannot be null.")
        refreshAccessToken(callback)
    }

    /**
     * Both a token and a cached user are needed; a token restored without a user file still
     * reports NOT_LOGGED_IN.
     */
    override fun getCurrentUser(callback: MRGSAuthentication.UserCallback) {
        MRGSLog.function()
        if (isLoggedIn && currentUser.isPresent) callback.onSuccess(currentUser.get())
        else {
            val error = MRGSAuthenticationError.NOT_LOGGED_IN
            callback.onError(MRGSError(error.code, error.description))
        }
    }

    /**
     * An empty host uses the default domain. A value starting with an http or https scheme is
     * returned as is, and the scheme check is case-sensitive. Any other value is treated as a bare
     * domain, given the "dev-" prefix in the dev environment, and put into the oauth2 URL
     * template.
     */
    fun getHost(): String {
        val prefix = if (authParams.isDevEnvironment) "dev-" else ""
        val host = authParams.host
        if (MRGSUtils.isEmpty(host)) return String.format("https://account.%s/oauth2/", prefix.plus("my.games"))
        return if (host.startsWith("http://") or host.startsWith("https://")) host
        else String.format("https://account.%s/oauth2/", prefix.plus(host))
    }

    /**
     * Also used as the token storage key and the value passed to the external logout listener.
     */
    override fun getSocialId(): String {
        MRGSLog.function()
        return "mygames"
    }

    override fun getUserAvatar(user: MRGSUser, callback: MRGSAvatarCallback) {
        getUserAvatar(user, 0, 0, callback)
    }

    /**
     * Always fails with NOT_AVAILABLE whatever the size; the short overload passes 0 by 0.
     */
    override fun getUserAvatar(
        user: MRGSUser, width: Int, height: Int, callback: MRGSAvatarCallback
    ) {
        MRGSLog.function()
        val error = MRGSAuthenticationError.NOT_AVAILABLE
        callback.onError(MRGSError(error.code, "Avatar not supported for MyGames login."))
    }

    override fun isLoggedIn(): Boolean {
        MRGSLog.function()
        val accessToken = accessToken
        return accessToken != null && !MRGSUtils.isEmpty(accessToken.accessToken)
    }

    /**
     * The current activity may be null, and the activity overload then reports "No activity
     * attached." through the callback.
     */
    override fun login(callback: MRGSLoginCallback) {
        MRGSLog.d("MyGames start login from deprecated method.")
        login(MRGService.getInstance().currentActivity, callback)
    }

    /**
     * The permission list is ignored.
     */
    override fun login(permissions: List<String>?, callback: MRGSLoginCallback) {
        MRGSLog.function()
        login(callback)
    }

    /**
     * A null callback throws, while a null activity is reported through the callback. The
     * brand-hiding start is used when hiding is requested or the activity is not usable.
     */
    override fun login(activity: Activity?, callback: MRGSLoginCallback?) {
        MRGSLog.function()
        if (callback == null) throw NullPointerException("MRGSLoginCallback cannot be null.")
        if (activity == null) {
            callback.onError(MRGSUtils.error("No activity attached."))
            return
        }
        val clientId = authParams.clientId
        val isDevEnvironment = authParams.isDevEnvironment
        val loginCallback = LoginCallbackAdapter(callback)
        try {
            if (hideBrandOccurrences || !ActivityUtils.isUsable(activity)) {
                MyGamesLoginController.startHidingBrand(
                    activity, appId, clientId, getLocale(), hideBrandOccurrences,
                    isDevEnvironment, primaryNetwork, excludedNetworks, loginCallback
                )
            } else MyGamesLoginController.start(
                activity,
                appId,
                clientId,
                getLocale(),
                isDevEnvironment,
                primaryNetwork,
                excludedNetworks,
                loginCallback
            )

        } catch (exc: IllegalStateException) { // Track IllegalStateException activity destroyed
            val msg = "Activity : " + activity.javaClass + " has been destroyed"
            MRGSLog.vp(msg)
            MRGSLog.d(msg.plus(" ").plus(exc.message))
            // The buffer is cleared only after toString has copied the text into the map.
            val sb = StringBuffer()
            sb.insert(0, "$msg ${exc.message}\n")
            val params = MRGSMap()
            params["GET"] = MRGSMap("action", "HandleException")
            val sensitiveParams = MRGSMap()
            sensitiveParams["Description"] = sb.toString()
            sensitiveParams["Reason"] = "Authentication MyGames Log"
            params["POST"] = sensitiveParams
            sb.setLength(0)
            MRGSTransferManager.send(params)
            callback.onError(MRGSUtils.error(msg))
        }
    }

    override fun login(activity: Activity?, permissions: List<String>?, callback: MRGSLoginCallback) {
        MRGSLog.function()
        login(activity, callback)
    }

    /**
     * Clears memory and both files without a network call; queued refresh callbacks and the logout
     * listener are left as they are.
     */
    override fun logout() {
        MRGSLog.function()
        accessToken = null
        val tokenFile = AccessTokenStorage.file()
        tokenFile.delete()

        currentUser = Optional.empty()
        val userFile = UserStorage.file()
        userFile.delete()
    }

    override fun setExcludedNetworks(list: List<String>?) {
        MRGSLog.function()
        excludedNetworks = list ?: emptyList()
    }

    override fun setHideBrandOccurrences(isHide: Boolean) {
        MRGSLog.function()
        hideBrandOccurrences = isHide
    }

    override fun setIgnoreCachedSession(ignore: Boolean) {
        MRGSLog.function()
        ignoreCachedSession = ignore
    }

    fun setLocalisationEnabled(enabled: Boolean) {
        MRGSLog.function()
        localisationEnabled = enabled
    }

    /**
     * Registering a listener replays one deferred logout from a failed refresh, then resets the
     * flag so it fires only once.
     */
    override fun setOnExternalLogoutListener(listener: MRGSAuthentication.OnExternalLogoutListener?) {
        MRGSLog.function()
        externalLogoutListener = listener
        if (pendingLogout && listener != null) {
            listener.onLogout(socialId)
            pendingLogout = false
        }
    }

    override fun setPrimaryNetwork(net: String?) {
        MRGSLog.function()
        primaryNetwork = net
    }

    override fun shouldHideBrandOccurrences(): Boolean {
        MRGSLog.function()
        return hideBrandOccurrences
    }

    override fun shouldIgnoreCachedSession(): Boolean {
        MRGSLog.function()
        return ignoreCachedSession
    }

    /**
     * Errors are posted back through Dispatcher. On success it reports a socialLogin event, saves
     * the token, then fetches the profile in the background, and the caller's callback is
     * completed only through UserInfoCallback.
     */
    internal inner class LoginCallbackAdapter(
        internal val callback: MRGSLoginCallback,
    ) : MRGSLoginCallback {
        override fun onError(error: MRGSError) {
            MRGSLog.vp("MRGSMyGames login error: $error")
            Dispatcher.post(ResultEnvelope(5, this, error))
        }

        override fun onSuccess(credentials: MRGSCredentials?) {
            MRGSLog.vp("MRGSMyGames login success")
            MRGSLog.function(true)
            val sensitiveParams = MRGSMap()
            sensitiveParams["social"] = "mygames"
            val methodParams = MRGSMap()
            methodParams["GET"] = MRGSMap("action", "socialLogin")
            methodParams["POST"] = sensitiveParams
            MRGSTransferManager.send(methodParams)
            MRGSLog.d("Social login_fragment event has successfully sent")
            // Null credentials throw here, after the socialLogin event has already been sent.
            val accessToken = credentials!!.accessToken
            val userCallback = UserInfoCallback(accessToken, callback)
            // The token is persisted before the profile fetch, so a failed fetch still leaves the
            // user logged in with no cached user.
            saveAccessToken(credentials.accessToken)
            val request = MyGamesUserRequest(
                appId,
                credentials.accessToken.accessToken,
                Uri.parse(getHost()).host,
                authParams.isDevEnvironment
            )
            Dispatcher.postBackground(UserInfoTaskRunnable(2, request, userCallback))
        }

    }

    /**
     * accessToken is the token captured at login and goes into SocialUserData, while the event
     * fields below read the current field of the outer class.
     */
    internal inner class UserInfoCallback(
        private val accessToken: MRGSAccessToken?,
        internal val loginCallback: MRGSLoginCallback,
    ) : MRGSAuthentication.UserCallback {
        override fun onError(error: MRGSError) {
            MRGSLog.vp("MRGSMyGames fetch user info error: $error")
            Dispatcher.post(UserInfoErrorRunnable(this, error))
        }

        /**
         * Persists the user first, so getCurrentUser works once a token is present, then sends a
         * socialUser event and posts the result.
         */
        override fun onSuccess(user: MRGSUser) {
            MRGSLog.vp("MRGSMyGames fetch user info success")
            saveUser(user)
            val userData = SocialUserData(socialId)
            userData.accessToken = accessToken
            userData.userId = user.userId
            userData.user = user
            val userInfo = Bundle()
            userInfo.putString("social", "mygames")
            userInfo.putString("userId", user.userId)
            userInfo.putString("name", user.fullName)
            userInfo.putString("nick", user.nickName)
            userInfo.putString("birthDate", user.birthDate)
            userInfo.putString("gender", user.gender)
            userInfo.putString("avatarUrl", user.avatarUrl)
            val oauth2Credentials = this@MyGamesImpl.accessToken
            val authDataBundle = Bundle()
            // When the outer token is null, the three auth keys are absent, so the matching
            // socialAccessToken, socialTokenSecret and socialExpirationDate fields are skipped
            // below.
            if (oauth2Credentials != null) {
                authDataBundle.putString("accessToken", oauth2Credentials.getAccessToken())
                authDataBundle.putString("tokenSecret", oauth2Credentials.tokenSecret)
                authDataBundle.putLong("expirationDate", oauth2Credentials.expirationDate)
            }
            userInfo.putAll(authDataBundle)
            MRGSLog.function(true)
            val sensitiveParams = MRGSMap()
            // hideSocialProfile suppresses only the profile fields; social, user id and token
            // fields are still sent.
            if (!AnalyticsConfig.hideSocialProfile) {
                // putString adds the key even for a null value, so these checks always pass and a
                // null profile value is copied into the map as null.
                if (userInfo.containsKey("name")) sensitiveParams["socialName"] = userInfo.getString("name")
                if (userInfo.containsKey("nick")) sensitiveParams["socialNick"] = userInfo.getString("nick")
                if (userInfo.containsKey("gender")) sensitiveParams["socialGender"] =
                    userInfo.getString("gender")
                if (userInfo.containsKey("birthDate")) sensitiveParams["socialBirthDate"] =
                    userInfo.getString("birthDate")
                if (userInfo.containsKey("avatarUrl")) sensitiveParams["socialAvatarUrl"] =
                    userInfo.getString("avatarUrl")
            }
            if (userInfo.containsKey("social")) sensitiveParams["social"] =
                userInfo.getString("social")
            if (userInfo.containsKey("userId")) sensitiveParams["socialUserId"] =
                userInfo.getString("userId")
            if (userInfo.containsKey("accessToken")) sensitiveParams["socialAccessToken"] =
                userInfo.getString("accessToken")
            if (userInfo.containsKey("tokenSecret")) sensitiveParams["socialTokenSecret"] =
                userInfo.getString("tokenSecret")
            if (userInfo.containsKey("expirationDate")) sensitiveParams["socialExpirationDate"] =
                userInfo.getLong("expirationDate")
            val methodParams = MRGSMap()
            methodParams["GET"] = MRGSMap("action", "socialUser")
            methodParams["POST"] = sensitiveParams
            MRGSTransferManager.send(methodParams)
            MRGSLog.d("Social user info has been sent")
            // Posted with this callback and userData, after the event has been handed to
            // MRGSTransferManager.
            Dispatcher.post(b_2(1, this, userData))
        }
    }
}
