package games.my.cloud.feature_game_open.game_card

import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.ScreenEvent
import games.my.cloud.feature_game_open.adapters.GameLauncher
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.games.GameCard
import games.my.cloud.repositories.games.GamesRepository
import games.my.cloud.repositories.launchers.LaunchersRepository
import games.my.cloud.repositories.user.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The game card: loads the game and its launchers, and on Play checks what the user may do
 * before the queue: a locked game shows the maintenance popup, a logged-out user logs in, a game
 * played only with a plan asks for one, a user without a plan watches an ad for free time when
 * one is offered or picks a tariff, a used-up plan offers extra time; anyone else queues.
 */
class GameCardViewModel(
    private val gamesRepository: GamesRepository,
    private val launchersRepository: LaunchersRepository,
    private val authRepository: AuthRepository,
    private val userRepository: UserRepository
) : BaseViewModel<ScreenEvent>() {

    /** The shown game; null until it is loaded. */
    val gameDataFlow = MutableStateFlow<GameCard?>(null)
    val launchersFlow = MutableStateFlow<List<GameLauncher>>(emptyList())

    /** True when the game has more than one launcher to change to. */
    val tabletLayoutFlow = MutableStateFlow(false)

    private var gameId = 0

    override val errorHandler: (Throwable) -> Unit = { sendEvent(BaseScreenFragment.CheckAccess(it)) }

    fun loadGameData(gameId: Int) {
        this.gameId = gameId
        launch { gameDataFlow.value = gamesRepository.getGameCard(gameId) }
        launch {
            launchersRepository.getGameLaunchers(gameId).collect { launchers ->
                launchersFlow.value = launchers.map { GameLauncher(it.id, it.title.lowercase(), it.title, null, 0) }
                tabletLayoutFlow.value = launchers.size > 1
            }
        }
    }

    /** Plays from the launcher at [launcherIndex] in [launchersFlow]; null plays the game's own. */
    fun onPlayClicked(launcherIndex: Int?) {
        play(launcherIndex?.let { launchersFlow.value.getOrNull(it)?.id })
    }

    fun onLauncherClicked(launcher: GameLauncher) = play(launcher.id)

    fun onChangeLauncherClicked() = sendEvent(BaseScreenFragment.OpenLaunchers)

    fun onCategoryClicked(genre: String) = sendEvent(BaseScreenFragment.OpenFilter(genre))

    /** The user leaves the card: its failed work is no longer offered again. */
    fun markScreenOpened() {
        retryAction = null
    }

    private fun play(launcherId: Int?) {
        val game = gameDataFlow.value ?: return
        when {
            game.locked -> sendEvent(BaseScreenFragment.OpenPopUp)
            !authRepository.isLoggedIn() -> sendEvent(BaseScreenFragment.OpenAuth)
            else -> launch {
                val state = userRepository.getUserState()
                when {
                    game.onlyPlan && !state.isPaid -> sendEvent(BaseScreenFragment.OpenOnlyMail(game.title))
                    !state.hasPlans && state.adOffer -> sendEvent(BaseScreenFragment.OpenRewardAsk(gameId))
                    !state.hasPlans -> sendEvent(BaseScreenFragment.OpenTariffPicker)
                    state.overlimit -> sendEvent(BaseScreenFragment.OpenOverlimits)
                    else -> {
                        gamesRepository.joinQueue(gameId, launcherId)
                        sendEvent(BaseScreenFragment.OpenGameQueue(gameId))
                    }
                }
            }
        }
    }
}
