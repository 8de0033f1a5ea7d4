/*
 * Fetches an exchange token for a user and keeps it both in memory and in encrypted key-value
 * storage. The credentials come from the user's authorized session if there is one, and otherwise
 * from the current auth data, both read through the provider objects. The request runs on the IO
 * scheduler. Its response passes through ExchangeTokenValidator, and failures go through
 * retryWhenException before the completion block stores the token.
 */
package com.vk.auth.exchangetoken

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import authdata.AuthData
import com.vk.auth.encryptedprefs.VkEncryptedKeyValueStorage
import com.vk.backoff.retryWhenException
import com.vk.core.extensions.subscribeCompletable
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.internal.oauthrequests.GetExchangeLoginDataRequest
import com.vk.superapp.core.utils.VKCLogger
import java.util.concurrent.ConcurrentHashMap
import sessions.SessionRepository

class ExchangeTokenRepositoryImpl(private val context: Context) : ExchangeTokenRepository {

    private val authDataProvider: () -> AuthData = ExchangeAuthDataProvider
    private val sessionRepositoryProvider: () -> SessionRepository = ExchangeSessionRepositoryProvider

    @Volatile private var initialized: Boolean = false
    /**
     * Latest exchange token per user id, overwritten on each successful fetch.
     */
    private val exchangeTokens = ConcurrentHashMap<UserId, String>()
    private val tokenStorage = VkEncryptedKeyValueStorage(context)

    fun getUserIds(): List<UserId> {
        val usersInApp = sessionRepositoryProvider().getAuthorizedUsers()
        val userIds = usersInApp.map { authorizedUser -> authorizedUser.userData.id }
        // With no authorized users, this falls back to the single user id from the current auth
        // data, so the result is never empty.
        return userIds.ifEmpty{ listOf(authDataProvider().userId) }
    }

    fun fetchExchangeToken(userId: UserId) {
        // A signed-in session of this user is preferred; otherwise the current auth data is used.
        val authorizedUser = sessionRepositoryProvider().getAuthorizedUsers().firstOrNull { it.userData.id == userId }
        val accessToken: String
        var secret: String? = null
        val expiresInSec: Int
        val createdMs: Long
        if (authorizedUser != null) {
            val token = authorizedUser.token
            accessToken = token.value
            expiresInSec = token.expiresInSec
            createdMs = token.createdMs
        } else {
            // Without an access token in the auth data, nothing is requested and the method
            // returns.
            accessToken = authDataProvider().accessToken ?: return
            secret = authDataProvider().secret
            expiresInSec = authDataProvider().expiresInSec
            createdMs = authDataProvider().createdMs
        }

        val request = GetExchangeLoginDataRequest(accessToken, userId.value, SuperappApiCore.getAppId(), SuperappApiCore.getDeviceId())

        val upObservable = Observable.fromCallable { request.execute(SuperappApiCore.getApiManager()) }
            .subscribeOn(Schedulers.io())
            .flatMap(FunctionAdapter(ExchangeTokenValidator))

        // The validator turns a blank token into an error, so retryWhenException treats it like a
        // failed request. Only a non-blank token reaches this block.
        upObservable.retryWhenException().subscribeCompletable {
            val token = it.exchangeToken
            VKCLogger.log("EXCHANGE_TOKEN_REPOSITORY: Token set for id=$userId")
            exchangeTokens[userId] = token
            // The key is the prefix followed by the numeric user id, so user 42 is stored under
            // exchangeToken42.
            tokenStorage.put("exchangeToken${userId.value}", token)
        }
    }
}
