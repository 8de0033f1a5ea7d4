package remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import games.my.cloud.base.CloudGamesException
import games.my.cloud.base.exception.NoAuthException
import games.my.cloud.base.exception.NoPlanException
import games.my.cloud.base.exception.NoRegException
import games.my.cloud.base.exception.UpdateRequiredException
import games.my.cloud.remotedata.dto.AuthResponse
import games.my.cloud.remotedata.dto.BannerResponse
import games.my.cloud.remotedata.dto.BroadcastResponse
import games.my.cloud.remotedata.dto.BuyLinkResponse
import games.my.cloud.remotedata.dto.DiscountResponse
import games.my.cloud.remotedata.dto.DocumentResponse
import games.my.cloud.remotedata.dto.ErrorResponse
import games.my.cloud.remotedata.dto.FeedbackReasonResponse
import games.my.cloud.remotedata.dto.GameResponse
import games.my.cloud.remotedata.dto.GameSessionResponse
import games.my.cloud.remotedata.dto.GamesPageResponse
import games.my.cloud.remotedata.dto.IntroTaskResponse
import games.my.cloud.remotedata.dto.PagedResponse
import games.my.cloud.remotedata.dto.PaymentCardResponse
import games.my.cloud.remotedata.dto.PaymentRecordResponse
import games.my.cloud.remotedata.dto.PromocodeResponse
import games.my.cloud.remotedata.dto.QueueInfoResponse
import games.my.cloud.remotedata.dto.RegionResponse
import games.my.cloud.remotedata.dto.RegularTaskResponse
import games.my.cloud.remotedata.dto.SessionQualityResponse
import games.my.cloud.remotedata.dto.SessionStopInfoResponse
import games.my.cloud.remotedata.dto.TariffResponse
import games.my.cloud.remotedata.dto.TvAuthCodeResponse
import games.my.cloud.remotedata.dto.TvAuthStatusResponse
import games.my.cloud.remotedata.dto.UserInfoResponse
import games.my.cloud.remotedata.dto.UserPlanResponse
import games.my.cloud.remotedata.dto.UserStateResponse
import games.my.cloud.remotedata.dto.VkConnectResponse
import kotlin.reflect.KType
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The cloud games API over HTTP: one suspend function per endpoint, paths relative to [baseUrl].
 * A token goes as `Authorization: Bearer`. Error answers throw: 401 [NoAuthException], 402
 * [NoPlanException], 403 `not_registered` [NoRegException], 426 (this app version no longer
 * served) [UpdateRequiredException], any other [CloudGamesException] with
 * the server's message; a failed connection throws its IOException.
 */
@OptIn(ExperimentalStdlibApi::class)
class ApiClient(
    private val okHttpClient: OkHttpClient,
    private val baseUrl: HttpUrl,
) {

    private val moshi: Moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()

    private val bodyAdapter: JsonAdapter<Map<String, Any?>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))

    // Auth

    /** Logs in with a one-time code (OAuth return, host app's AUTH_CODE). */
    suspend fun authorize(code: String): AuthResponse =
        call("POST", "auth/token", body = mapOf("code" to code))

    /** A new code for the TV log-in screen. */
    suspend fun requestTvAuthCode(): TvAuthCodeResponse = call("POST", "auth/tv/code")

    /** Polls a TV code; once confirmed on the website it carries the access token. */
    suspend fun checkTvAuthCode(code: String): TvAuthStatusResponse = call("GET", "auth/tv/code/$code")

    suspend fun logout(token: String): Unit = call("POST", "auth/logout", token)

    // User

    suspend fun getUserInfo(token: String): UserInfoResponse = call("GET", "user", token)

    suspend fun getUserState(token: String): UserStateResponse = call("GET", "user/state", token)

    /** The plans the user holds; empty without one. */
    suspend fun getUserPlans(token: String): List<UserPlanResponse> = call("GET", "user/plans", token)

    /** Registers the logged-in account: the rules accepted, [newsletter] as ticked. */
    suspend fun register(token: String, newsletter: Boolean): Unit =
        call("POST", "user/register", token, body = mapOf("newsletter" to newsletter))

    /** The documents (rules, terms) shown on registering. */
    suspend fun getDocuments(): List<DocumentResponse> = call("GET", "documents")

    /** Null when no discount is offered. */
    suspend fun getDiscountDetails(token: String): DiscountResponse? = call("GET", "user/discount", token)

    /** Null when no discount is offered. */
    suspend fun getDiscountBanner(token: String): BannerResponse? = call("GET", "user/discount/banner", token)

    suspend fun getLastSessionQuality(token: String): SessionQualityResponse =
        call("GET", "user/last-session", token)

    /** Whether the service is closed in the caller's region. */
    suspend fun checkRegion(): RegionResponse = call("GET", "region")

    /** Exchanges a VK silent token for a VK access token, connecting VK to the cloud account. */
    suspend fun connectVk(token: String, silentToken: String, uuid: String): VkConnectResponse =
        call("POST", "vk/connect", token, body = mapOf("silentToken" to silentToken, "uuid" to uuid))

    // Tariffs

    /** The tariffs on sale; [token] may be null before log-in. */
    suspend fun getTariffs(token: String?): List<TariffResponse> = call("GET", "tariffs", token)

    /** The website page that sells [planId] to the user. */
    suspend fun getBuyLink(token: String, planId: String): BuyLinkResponse =
        call("POST", "tariffs/$planId/buy-link", token)

    /** Cancels the user's subscription; [reason] is the chosen reason's code. */
    suspend fun cancelSubscription(token: String, reason: Int?, comment: String?): Unit =
        call("POST", "user/plans/cancel", token, body = mapOf("reason" to reason, "comment" to comment))

    suspend fun activatePromocode(token: String, code: String): PromocodeResponse =
        call("POST", "promocodes/activate", token, body = mapOf("code" to code))

    // Games

    /**
     * A page of the catalogue. [offset] is the 1-based page number and [count] its size; null
     * filters are left out: [exGames] false keeps the games playable without a plan, [launcher]
     * is a comma-separated list of slugs, [ordering] a field name, `-` first for descending
     * (`priority`, `date_launch`, `name`).
     */
    suspend fun pagedGames(
        offset: Int,
        count: Int,
        genre: List<String>? = null,
        exGames: Boolean? = null,
        launcher: String? = null,
        withGamepad: Boolean? = null,
        search: String? = null,
        ordering: String? = null,
    ): GamesPageResponse = call(
        "GET", "games",
        query = listOf(
            "page" to offset, "size" to count, "genre" to genre, "exGames" to exGames,
            "launcher" to launcher, "withGamepad" to withGamepad, "search" to search, "ordering" to ordering,
        ),
    )

    /** A page of the games the user played last, latest first. */
    suspend fun pagedRecentGames(offset: Int, count: Int, token: String): GamesPageResponse =
        call("GET", "games/recent", token, query = listOf("page" to offset, "size" to count))

    /** A game card with its launchers, by the game's code. */
    suspend fun getGame(token: String?, code: String): GameResponse = call("GET", "games/$code", token)

    /** A game card with its launchers, by the game's id. */
    suspend fun getGameById(token: String?, id: Int): GameResponse = call("GET", "games/id/$id", token)

    /** Puts the user in the queue for a game; 402 without a plan for a plan-only game. */
    suspend fun joinQueue(token: String, gameId: Int, launcherId: Int?): QueueInfoResponse =
        call("POST", "queue", token, body = mapOf("gameId" to gameId, "launcherId" to launcherId))

    suspend fun getQueueInfo(token: String): QueueInfoResponse = call("GET", "queue", token)

    suspend fun leaveQueue(token: String): Unit = call("DELETE", "queue", token)

    // Sessions and feedback

    /** A page of the user's played sessions, [page] 1-based. */
    suspend fun getGameSessions(page: Int, size: Int, token: String): PagedResponse<GameSessionResponse> =
        call("GET", "sessions", token, query = listOf("page" to page, "size" to size))

    /** Reports a finished session; answers with its figures. */
    suspend fun sendSessionReport(token: String, sessionId: Long): SessionStopInfoResponse =
        call("POST", "sessions/$sessionId/report", token)

    suspend fun getFeedbackReasons(token: String): List<FeedbackReasonResponse> =
        call("GET", "feedback/reasons", token)

    suspend fun sendFeedback(token: String, sessionId: String, rating: Int, reasonIds: List<Int>, comment: String?): Unit =
        call(
            "POST", "feedback", token,
            body = mapOf("sessionId" to sessionId, "rating" to rating, "reasons" to reasonIds, "comment" to comment),
        )

    // Broadcasts

    /** The server messages for the library; [token] may be null before log-in. */
    suspend fun getBroadcasts(token: String?): List<BroadcastResponse> = call("GET", "broadcasts", token)

    // Payments

    suspend fun getPaymentCards(token: String): List<PaymentCardResponse> = call("GET", "payments/cards", token)

    /** Makes [cardId] the card the user pays with. */
    suspend fun selectPaymentCard(token: String, cardId: String): Unit =
        call("POST", "payments/cards/$cardId/select", token)

    suspend fun deletePaymentCard(token: String, cardId: String): Unit =
        call("DELETE", "payments/cards/$cardId", token)

    /** A page of the user's payments, latest first, [page] 1-based. */
    suspend fun getPaymentHistory(token: String, page: Int, size: Int): PagedResponse<PaymentRecordResponse> =
        call("GET", "payments/history", token, query = listOf("page" to page, "size" to size))

    // Offerwall

    suspend fun getOfferwallTasks(token: String): List<RegularTaskResponse> = call("GET", "offerwall/tasks", token)

    /** Null when there is no intro task for the user. */
    suspend fun getOfferwallIntroTask(token: String, testMode: Boolean): IntroTaskResponse? =
        call("GET", "offerwall/intro", token, query = listOf("testMode" to testMode))

    suspend fun startOfferwallTask(token: String, taskId: Long): Unit =
        call("POST", "offerwall/tasks/$taskId/start", token)

    /** Takes the reward of a task the partner has paid for. */
    suspend fun claimOfferwallReward(token: String, taskId: Long): Unit =
        call("POST", "offerwall/tasks/$taskId/claim", token)

    /**
     * Sends one request and reads the answer as [T]; Unit ignores the body. Query values that
     * are lists repeat the name, nulls are left out.
     */
    private suspend inline fun <reified T> call(
        method: String,
        path: String,
        token: String? = null,
        query: List<Pair<String, Any?>> = emptyList(),
        body: Map<String, Any?>? = null,
    ): T = call(method, path, token, query, body, typeOf<T>())

    private suspend fun <T> call(
        method: String,
        path: String,
        token: String?,
        query: List<Pair<String, Any?>>,
        body: Map<String, Any?>?,
        type: KType,
    ): T = withContext(Dispatchers.IO) {
        val url = baseUrl.newBuilder().addPathSegments(path).apply {
            query.forEach { (name, value) ->
                when (value) {
                    null -> Unit
                    is List<*> -> value.forEach { addQueryParameter(name, it.toString()) }
                    else -> addQueryParameter(name, value.toString())
                }
            }
        }.build()
        val requestBody: RequestBody? = when {
            body != null -> bodyAdapter.toJson(body).toRequestBody(JSON)
            method == "POST" -> "{}".toRequestBody(JSON)
            else -> null
        }
        val request = Request.Builder().url(url).method(method, requestBody).apply {
            token?.let { header("Authorization", "Bearer $it") }
        }.build()
        okHttpClient.newCall(request).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (!response.isSuccessful) throw errorOf(response.code, response.message, text)
            @Suppress("UNCHECKED_CAST")
            if (type.classifier == Unit::class) {
                Unit as T
            } else {
                val adapter = moshi.adapter<T>(type.javaType)
                (if (type.isMarkedNullable) adapter else adapter.nonNull()).fromJson(text) as T
            }
        }
    }

    private fun errorOf(code: Int, statusMessage: String, text: String): Exception {
        val error = runCatching { moshi.adapter(ErrorResponse::class.java).fromJson(text) }.getOrNull()
        return when {
            code == 401 -> NoAuthException()
            code == 402 -> NoPlanException()
            code == 403 && error?.error == NOT_REGISTERED -> NoRegException()
            code == 426 -> UpdateRequiredException()
            else -> CloudGamesException(error?.message ?: statusMessage)
        }
    }

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
        const val NOT_REGISTERED = "not_registered"
    }
}
