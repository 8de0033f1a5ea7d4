package games.my.cloud.repositories.user

/**
 * The logged-in user as the service knows them. Every member needs a log-in (NoAuthException
 * without one); an account not registered yet answers NoRegException.
 */
interface UserRepository {

    /**
     * Loads the user just logged in and keeps their profile; NoRegException says the account
     * must be registered first.
     */
    suspend fun loadUser()

    /** Loads the profile from the service again and keeps it. */
    suspend fun loadUserInfo()

    /** The kept profile, loaded first when none is kept for the current log-in. */
    suspend fun getUserInfo(): UserInfo

    suspend fun getUserId(): String

    suspend fun getUserState(): UserState

    suspend fun hasPlans(): Boolean

    /** Registers the account: the rules accepted, [newsletter] as ticked. */
    suspend fun register(newsletter: Boolean = false)

    /** Null when no discount is offered to the user. */
    suspend fun getDiscountDetails(): DiscountDetails?

    /** Null when no discount is offered to the user. */
    suspend fun getDiscountBanner(): DiscountBanner?

    suspend fun getLastSessionQuality(): LastSessionQuality

    /** How loaded the servers were for the user's last session. */
    suspend fun getServerLoad(): ServerLoad
}
