package games.my.cloud.feature_game_open.queue

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.RetryDelay
import games.my.cloud.repositories.games.GamesRepository
import games.my.cloud.repositories.games.QueueStatus
import games.my.cloud.repositories.user.UserRepository
import games.my.cloud.base.BaseViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The queue for a game: the user's place and whether they wait as a paying user. While the place
 * is ahead, the queue workers watch it; once the turn comes the game starts, once.
 */
class GameQueueViewModel(
    val repository: GamesRepository,
    private val userRepository: UserRepository
) : BaseViewModel<GameQueueEvent>() {

    private val mutablePlace = MutableLiveData<Int>()
    val place: LiveData<Int> = mutablePlace

    private val mutableIsPaid = MutableLiveData<Boolean>()
    val isPaid: LiveData<Boolean> = mutableIsPaid

    private val mutableState = MutableLiveData(QueueState.Loading)
    val state: LiveData<QueueState> = mutableState

    private var gameStarted = false

    /** A failed call is made again a moment later. */
    override val errorHandler: (Throwable) -> Unit = {
        Timber.e(it)
        viewModelScope.launch {
            delay(RetryDelay.millisFor(1))
            sendEvent(if (gameStarted) GameQueueEvent.RetryGame else GameQueueEvent.RetryQueue)
        }
    }

    fun checkUser() {
        launch { mutableIsPaid.value = userRepository.getUserState().isPaid }
    }

    fun startObserveQueue(gameId: Int) {
        launch {
            val info = repository.getQueueInfo()
            mutablePlace.value = info.position
            mutableState.value = QueueState.Content
            when (info.status) {
                QueueStatus.WAITING -> sendEvent(GameQueueEvent.StartWork)
                QueueStatus.ALLOWED -> startGameMaybe(gameId)
                QueueStatus.CANCELLED -> sendEvent(GameQueueEvent.Back)
            }
        }
    }

    /** Starts the game unless it was started already (the queue may say ready more than once). */
    fun startGameMaybe(gameId: Int) {
        if (!gameStarted) startGame(gameId)
    }

    fun startGame(gameId: Int) {
        gameStarted = true
        launch {
            val info = repository.getQueueInfo()
            sendEvent(GameQueueEvent.ToScreen(checkNotNull(info.gameWeb) { "no game page for game $gameId" }))
        }
    }
}
