/*
 * Fetches the profile through the user data set and keeps it in the DAO, writing the token it was
 * loaded with to preferences afterwards. getUserInfo reuses the kept profile only when that token
 * matches the current one; otherwise it loads the profile first. Each load or reuse sets the games
 * SDK's user id. The state, discount, banner and session calls go straight to the data sets with
 * the current token, with missing flags read as false.
 */
package games.my.cloud.repositories.user

import android.content.Context
import games.my.cloud.localdata.db.dao.UserDao
import games.my.cloud.localdata.db.entity.UserEntity
import games.my.cloud.remotedata.data_set.BannerRemoteDataSet
import games.my.cloud.remotedata.data_set.UserRemoteDataSet
import games.my.cloud.repositories.auth.AuthRepository
import games.my.mrgs.MRGSUsers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import remote.ApiClient

/**
 * The calls go through the data sets; [apiClient] is taken as the app's component passes it. The
 * profile is kept in [userDao] together with the token it was loaded with (in the app's private
 * preferences), so a profile kept for an earlier log-in is never handed out. The user loaded or
 * kept is the games SDK's current user (its purchases need one).
 */
class UserRepositoryImpl(
    private val userDao: UserDao,
    @Suppress("UNUSED_PARAMETER") apiClient: ApiClient,
    private val authRepository: AuthRepository,
    private val userRemoteDataSet: UserRemoteDataSet,
    private val bannerRemoteDataSet: BannerRemoteDataSet,
    context: Context
) : UserRepository {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    override suspend fun loadUser() = loadUserInfo()

    override suspend fun loadUserInfo() {
        // The same token is used for the fetch and for the mark written below, so the mark names
        // the log-in the profile belongs to.
        val token = authRepository.getAuthToken()
        val info = userRemoteDataSet.getUserInfo(token)
        val user = UserEntity(
            id = info.id.orEmpty(),
            name = info.name,
            nickname = info.nickname,
            avatarUrl = info.avatarUrl,
            firstName = info.firstName,
            lastName = info.lastName,
            email = info.email,
            sex = info.sex
        )
        withContext(Dispatchers.IO) { userDao.saveUser(user) }
        // Written after the save, so a failed save leaves no mark for this token; the SDK's user
        // id is set last, only once the profile is kept.
        preferences.edit().putString(KEY_USER_TOKEN, token).apply()
        MRGSUsers.getInstance().setUserId(user.id)
    }

    override suspend fun getUserInfo(): UserInfo {
        val token = authRepository.getAuthToken()
        val kept = withContext(Dispatchers.IO) { userDao.getUser() }
        // A kept profile whose mark differs from the current token, as after logging in with
        // another account, is not returned; loadUserInfo replaces it and the fresh row is read
        // back.
        val user = if (kept != null && preferences.getString(KEY_USER_TOKEN, null) == token) {
            MRGSUsers.getInstance().setUserId(kept.id)
            kept
        } else {
            loadUserInfo()
            withContext(Dispatchers.IO) { userDao.getUser()!! }
        }
        return UserInfo(
            id = user.id,
            name = user.name.orEmpty(),
            nickname = user.nickname,
            avatarUrl = user.avatarUrl,
            firstName = user.firstName,
            lastName = user.lastName,
            email = user.email,
            sex = user.sex
        )
    }

    /**
     * Goes through getUserInfo, so it may load the profile from the service.
     */
    override suspend fun getUserId(): String = getUserInfo().id

    override suspend fun getUserState(): UserState {
        // Fetched fresh on each call; a missing flag reads as false.
        val state = userRemoteDataSet.getUserState(authRepository.getAuthToken())
        return UserState(
            isPaid = state.isPaid == true,
            hasPlans = state.hasPlans == true,
            overlimit = state.overlimit == true,
            adOffer = state.adOffer == true,
        )
    }

    /**
     * Makes a full state request on each call.
     */
    override suspend fun hasPlans(): Boolean = getUserState().hasPlans

    override suspend fun register(newsletter: Boolean) {
        userRemoteDataSet.register(authRepository.getAuthToken(), newsletter)
    }

    override suspend fun getDiscountDetails(): DiscountDetails? =
        bannerRemoteDataSet.getDiscountDetails(authRepository.getAuthToken())?.let {
            DiscountDetails(
                title = it.title,
                price = it.price,
                oldPrice = it.oldPrice,
                expiry = it.expiry,
                firstColor = it.firstColor,
                secondColor = it.secondColor
            )
        }

    override suspend fun getDiscountBanner(): DiscountBanner? =
        bannerRemoteDataSet.getDiscountBanner(authRepository.getAuthToken())?.let {
            DiscountBanner(it.phoneImageUrl, it.tabletImageUrl, it.tvImageUrl)
        }

    /** A quality the app does not know is left null, as before a first session. */
    override suspend fun getLastSessionQuality(): LastSessionQuality {
        // Matches the exact name: "GOOD" gives GOOD, "good" gives null; the ping is passed through
        // as it came.
        val session = userRemoteDataSet.getLastSessionQuality(authRepository.getAuthToken())
        return LastSessionQuality(
            qualityState = LostFrameQuality.entries.find { it.name == session.quality },
            lastPing = session.ping
        )
    }

    /** The service says `LOW`, `MEDIUM`, `HIGH` or `NO_SERVER`; anything else counts as no server. */
    override suspend fun getServerLoad(): ServerLoad =
        when (userRemoteDataSet.getLastSessionQuality(authRepository.getAuthToken()).serverLoad) {
            "LOW" -> ServerLoad.Low
            "MEDIUM" -> ServerLoad.Medium
            "HIGH" -> ServerLoad.High
            else -> ServerLoad.NoServer
        }

    private companion object {
        const val PREFERENCES_NAME = "user_repository"
        const val KEY_USER_TOKEN = "user_token"
    }
}
