/*
 * Each start leaves the game queue through the games repository, logs a failure there instead of
 * stopping, then cancels the unique queue work and stops itself for that start.
 */
package games.my.cloud.feature_game_open.queue

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.work.WorkManager
import games.my.cloud.ThisApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The queue notification's Cancel: leaves the queue on the server and stops the queue work.
 */
class CancelQueueService : Service() {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later starts.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        scope.launch {
            runCatching { (application as ThisApp).appComponent.createGamesRepository().cancelQueue() }
                .onFailure { Timber.e(it) }
            WorkManager.getInstance(applicationContext).cancelUniqueWork("QUEUE_GAME_WORK_NAME")
            // stopSelf(startId) stops the service only if no newer start has arrived since.
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
