package games.my.cloud.feature_game_open.launchers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import games.my.cloud.base.BaseViewModel
import games.my.cloud.feature_game_open.adapters.GameLauncher
import games.my.cloud.localdata.db.dao.GamesDao
import games.my.cloud.repositories.launchers.LaunchersRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The launchers a game can be started from, as the server and the cache give them; the one picked
 * is kept as the game's launcher and played.
 */
class GameLaunchersViewModel(
    private val launchersRepository: LaunchersRepository,
    private val gamesDao: GamesDao
) : BaseViewModel<LauncherEvent>() {

    private val mutableLaunchers = MutableLiveData<List<GameLauncher>>()
    val launchers: LiveData<List<GameLauncher>> = mutableLaunchers

    private var gameId = 0

    override val errorHandler: (Throwable) -> Unit = { sendEvent(LauncherEvent.Error(it)) }

    fun loadLaunchers(gameId: Int) {
        this.gameId = gameId
        launch {
            launchersRepository.getGameLaunchers(gameId).collect { launchers ->
                mutableLaunchers.value = launchers.map { GameLauncher(it.id, it.title.lowercase(), it.title, null, 0) }
            }
        }
    }

    /** Keeps [launcher] as the game's launcher and goes back to play from it (by its place). */
    fun onLauncherClicked(launcher: GameLauncher) {
        launch {
            withContext(Dispatchers.IO) { gamesDao.setLauncherId(gameId, launcher.id) }
            sendEvent(LauncherEvent.GoBack(mutableLaunchers.value.orEmpty().indexOf(launcher)))
        }
    }
}
