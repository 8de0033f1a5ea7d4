package games.my.cloud.feature_library

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.ironsource.mediationsdk.IronSource
import games.my.cloud.R
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.BuildConfig
import games.my.cloud.base.commonmodels.GameCategoryType
import games.my.cloud.feature_library.adapters.BroadcastItem
import games.my.cloud.feature_library.adapters.CategoryHeaderItem
import games.my.cloud.feature_library.adapters.CategoryItem
import games.my.cloud.feature_library.adapters.GameListItem
import games.my.cloud.feature_library.adapters.LibraryItem
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.broadcast.BroadcastRepository
import games.my.cloud.repositories.games.GamesRepositoryImpl
import games.my.cloud.repositories.intents.CloudIntent
import games.my.cloud.repositories.intents.CloudRepository
import games.my.cloud.repositories.payments.PaymentsRepository
import games.my.cloud.repositories.tariff.TariffRepository
import games.my.cloud.repositories.user.ServerLoad
import games.my.cloud.repositories.user.UserRepository
import vk.FilterItem as DrawableItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import session.SessionRepository
import settings.SettingsRepository

class LibraryViewModel(
    private val gamesRepository: GamesRepositoryImpl,
    private val userRepository: UserRepository,
    private val authRepository: AuthRepository,
    private val tariffRepository: TariffRepository,
    private val broadcastRepository: BroadcastRepository,
    private val sessionRepository: SessionRepository,
    private val intentRepository: CloudRepository,
    private val settingsRepo: SettingsRepository,
    private val resources: Resources,
    private val paymentsRepository: PaymentsRepository
) : BaseViewModel<LibraryEvent>() {
    /**
     * Any failure is shown through the message text. A throwable without a message posts null.
     */
    override val errorHandler: (Throwable) -> Unit = { error ->
        _message.postValue(error.message)
    }

    // FOLDER OF CATEGORIES HAVE GAME ARRAYS

    private val _categories = MutableLiveData<List<DrawableItem>>()
    val categories: LiveData<List<DrawableItem>>
        get() = _categories

    // END FOLDER OF CATEGORIES HAVE GAME ARRAYS

    // GAME SERVER LOAD INFO STRUCTURE

    private val _serverLoad = MutableLiveData<ServerLoad?>(null)
    val serverLoad: LiveData<ServerLoad?>
        get() = _serverLoad

    // END GAME SERVER LOAD INFO STRUCTURE

    private val _games = MutableLiveData<List<DrawableItem>>()
    val games: LiveData<List<DrawableItem>>
        get() = _games

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean>
        get() = _loading

    private val _reviewDialog = MutableLiveData(false)
    val reviewDialog: LiveData<Boolean>
        get() = _reviewDialog

    private val _message = MutableLiveData<String?>(null)
    val message: LiveData<String?>
        get() = _message

    /**
     * The discount banner's picture URLs: phone, tablet (storage) and TV (queue). Null means no
     * banner picture is known.
     */
    private val _downloadStatus = MutableStateFlow<String?>(null)
    val downloadStatus: StateFlow<String?> = _downloadStatus
    private val _storage = MutableStateFlow<String?>(null)
    val storage: StateFlow<String?> = _storage
    private val _queue = MutableStateFlow<String?>(null)
    val queue: StateFlow<String?> = _queue

    internal var selectedGenreId = "-1"

    /**
     * StateFlow drops a value equal to the current one, so sending the same Pair again will not
     * emit. Null means no refresh has been requested yet.
     */
    private val _refreshRequests = MutableStateFlow<Pair<Int, GameCategoryType>?>(null)
    val refreshRequests = _refreshRequests.asStateFlow()

    /**
     * Built only on first access, not when the view model is created.
     */
    private val shouldShowReview by lazy {
        ShouldShowReview(this@LibraryViewModel)
    }
    /**
     * The flow is obtained once, when the view model is constructed.
     */
    val intentEvents: Flow<CloudIntent> = intentRepository.observeSession()

    init {
        // A game a deep link asked for opens its card, once.
        viewModelScope.launch {
            intentEvents.collect {
                if (it is CloudIntent.GameOpen) {
                    intentRepository.clear()
                    sendEvent(LibraryEvent.TryGameNoAuth(it.gameId))
                }
            }
        }
    }

    private fun setIronSourceUserID() {
        launch {
            IronSource.setUserId(userRepository.getUserId())
        }
    }

    fun loadScreen() {
        launch {
            setIronSourceUserID()
            val categories = mutableListOf<CategoryItem>()

            // The Recent row appears only for logged-in users and always comes first, ahead of the
            // fixed rows.
            if (authRepository.isLoggedIn()) {
                val categoryType = GameCategoryType.Recent
                val categoryTitle = resources.getString(R.string.library_category_recent)

                val dataFlow = gamesRepository.getGames(categoryType, perPage = 3)

                categories.add(
                    CategoryItem(
                        categoryType,
                        categoryTitle,
                        dataFlow.toViewPagingData(
                            scope = viewModelScope,
                            resources = this@LibraryViewModel.resources,
                            categoryType,
                            resources.getString(
                                R.string.library_category_show_all_format,
                                resources.getString(R.string.library_category_recent)
                            )
                        )
                    )
                )
            }

            // Category type paired with its title resource
            listOf<Pair<GameCategoryType, Int>>(
                GameCategoryType.Recommends to R.string.library_category_recommend,
                GameCategoryType.New to R.string.library_category_new,
                GameCategoryType.Genre("action") to R.string.library_category_action,
                GameCategoryType.Genre("shooter") to R.string.library_category_shooter,
                GameCategoryType.Genre("mmo") to R.string.library_category_mmo,
                GameCategoryType.Genre("simulator") to R.string.library_category_simulator,
                GameCategoryType.Genre("adventure") to R.string.library_category_adventures,
                GameCategoryType.Genre("strategy") to R.string.library_category_strategy
            ).forEach { pair ->
                val categoryType = pair.first
                // The same title resource names the row and also fills the show-all label format.
                val categoryTitle = resources.getString(pair.second)
                // Each row fetches pages of 3 games. A logged-in user gets 9 rows: Recent plus the
                // 8 fixed categories.
                val dataFlow = gamesRepository.getGames(categoryType, perPage = 3)
                categories.add(
                    CategoryItem(
                        categoryType,
                        categoryTitle,
                        dataFlow.toViewPagingData(
                            scope = viewModelScope,
                            resources = this@LibraryViewModel.resources,
                            categoryType,
                            resources.getString(
                                R.string.library_category_show_all_format,
                                resources.getString(pair.second)
                            )
                        )
                    )
                )
            }


            // On TV builds the extra loading runs in its own coroutine, after all rows above are
            // built.
            if (BuildConfig.IS_TV) {
                launch {
                    loadTvScreen(categories)
                }
            }

            // This list is also handed to loadTvScreen above, so the value published here is the
            // same list instance that the TV loader receives.
            _categories.value = categories


        }
    }

    /** A value each time rows are published: a load of the screen has ended. */
    val state: LiveData<Unit> = _categories.map { }

    private val _onTvLogin = MutableLiveData<Unit>()

    /** TV: a value once a log-in confirmed with the TV code is made; the screen then loads again. */
    val onTvLogin: LiveData<Unit>
        get() = _onTvLogin

    /** After a TV log-in the list goes back to its top, where the Recent row comes. */
    val onboarding: LiveData<Unit>
        get() = _onTvLogin

    private val _feedbackData = MutableLiveData<List<DrawableItem>>()

    /** The service's messages shown above the rows. */
    val feedbackData: LiveData<List<DrawableItem>>
        get() = _feedbackData

    /**
     * Whether a finished session may be rated on this screen: the rating is sent for the
     * logged-in user.
     */
    private val _evaluateTimer = MutableLiveData(authRepository.isLoggedIn())
    val evaluateTimer: LiveData<Boolean>
        get() = _evaluateTimer

    /**
     * TV: a log-in is made with the TV code, confirmed on another device. While the rows have no
     * Recent row (logged out), the confirmation shows through [onTvLogin].
     */
    private suspend fun loadTvScreen(categories: List<CategoryItem>) {
        if (categories.any { it.type == GameCategoryType.Recent }) return
        intentEvents.first { it is CloudIntent.TVAuthReady }
        _onTvLogin.value = Unit
    }

    /** A game card opens the game's card; a row's "show all" opens the whole category. */
    fun onCategoryClicked(item: LibraryItem) {
        sendEvent(
            when (item) {
                is GameListItem -> LibraryEvent.TryGameNoAuth(item.id)
                is CategoryHeaderItem -> LibraryEvent.OnCategoryClicked(item.type)
            }
        )
    }

    /** A row failed to load its games: the screen loads everything again. */
    fun onRetry() = sendEvent(LibraryEvent.Retry)

    /** How loaded the servers were for the logged-in user's last session; null while logged out. */
    fun loadQuality() {
        launch {
            _serverLoad.value = if (authRepository.isLoggedIn()) userRepository.getServerLoad() else null
        }
    }

    fun loadBroadcasts() {
        launch {
            _feedbackData.value = broadcastRepository.getBroadcasts().map { BroadcastItem(it.id, it.message, it.refillCard) }
        }
    }

    /** Closes the broadcast: it is not shown again. */
    fun removeBroadcast(item: BroadcastItem) {
        broadcastRepository.removeBroadcast(item.id)
        _feedbackData.value = _feedbackData.value.orEmpty() - item
    }

    /**
     * Loads the discount banner offered to the logged-in user: its TV picture on a TV, else its
     * phone and tablet pictures; then the screen shows it ([LibraryEvent.Login]).
     */
    fun getBanners(resources: Resources) {
        launch {
            val banner = if (authRepository.isLoggedIn()) userRepository.getDiscountBanner() else null
            if (banner != null) {
                if (resources.getBoolean(R.bool.isTV)) {
                    _queue.value = banner.tvImageUrl
                } else {
                    _downloadStatus.value = banner.phoneImageUrl
                    _storage.value = banner.tabletImageUrl
                }
                sendEvent(LibraryEvent.Login)
            }
        }
    }

    /** Asks for a store review when the last session was rated top ([LibraryEvent.Reload]). */
    suspend fun shouldShowReview() = shouldShowReview.emit(sessionRepository.shouldShowReviewScreen())

    /** The review was asked for: it is not asked again until another top rating. */
    fun notifyReviewShown() = sessionRepository.notifier(showReviewScreen = false)

    /** The log-in button and a broadcast's card binding open the log-in screen. */
    fun onLoginClicked() = sendEvent(LibraryEvent.Back)

    /** The plans button and the discount banner open the tariff picker. */
    fun onPlansClicked() = sendEvent(LibraryEvent.Search)

    /** TV: the QR code and the copyright row open the TV tariffs. */
    fun onTVPlansClicked() = sendEvent(LibraryEvent.Dismiss)

    /** TV: the search button. */
    fun onSearch() = sendEvent(LibraryEvent.Search)

    /** TV: the back button leaves the screen. */
    fun onBack() = sendEvent(LibraryEvent.Refresh)

    /** TV: the profile button offers to log out. */
    fun onProfile() = sendEvent(LibraryEvent.Logout)

    /** TV: the quality button. */
    fun onPromocode() = sendEvent(LibraryEvent.Promocode)

    fun onLogout() = sendEvent(LibraryEvent.Logout)
}
