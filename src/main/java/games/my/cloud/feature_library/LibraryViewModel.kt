package games.my.cloud.feature_library

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ironsource.mediationsdk.IronSource
import games.my.cloud.R
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.commonmodels.GameCategoryType
import games.my.cloud.feature_library.adapters.CategoryItem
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
     * Null means the status is not known yet, and the same holds for storage and queue below.
     */
    private val _downloadStatus = MutableStateFlow<WebAppPermissionStatus?>(null)
    val downloadStatus: StateFlow<WebAppPermissionStatus?> = _downloadStatus
    private val _storage = MutableStateFlow<FreeStorage?>(null)
    val storage: StateFlow<FreeStorage?> = _storage
    private val _queue = MutableStateFlow<QueueSizeBoundary?>(null)
    val queue: StateFlow<QueueSizeBoundary?> = _queue

    private var selectedGenreId = "-1"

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

    private fun setIronSourceUserID() {
        launch {
            IronSource.setUserId(userRepository.getUserId())
        }
    }

    fun loadScreen() {
        launch {
            setIronSourceUserID()
            sendEvent(LibraryEvent.Logout)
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



}
