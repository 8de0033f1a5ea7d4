/*
 * Polls the games repository until the user's turn in a game queue is allowed or cancelled, or the
 * work is stopped. Each poll publishes the queue position and status as work progress, then waits
 * a delay derived from that position. While waiting, the worker stays in the foreground with a
 * queue notification that deep-links to the game screen and offers a cancel action through
 * CancelQueueService. A cancelled status posts a separate notification instead. The lateinit
 * fields must be injected before doWork runs.
 */
package games.my.cloud.feature_game_open.queue

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavDeepLinkBuilder
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.RetryDelay
import games.my.cloud.R
import games.my.cloud.featureroot.RootFeatureContext
import games.my.cloud.repositories.games.GamesRepository
import games.my.cloud.repositories.games.GamesRepositoryImpl
import games.my.cloud.repositories.games.QueueStatus
import javax.inject.Inject
import kotlinx.coroutines.delay

class GameQueueWorker(context: Context, parameters: WorkerParameters) :
    CoroutineWorker(context.applicationContext, parameters) {

    @Inject
    lateinit var gamesRepository: GamesRepository

    @Inject
    lateinit var resources: Resources

    @Inject
    lateinit var queuePendingIntent: QueuePendingIntent

    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Read once from the input data; it is 0 if no id was supplied. It feeds both the success
     * output and the deep-link arguments.
     */
    private val gameId by lazy { inputData.getInt(KEY_GAME_ID, 0) }

    override suspend fun doWork(): Result {
        // Success echoes the game id back so observers know which game may open.
        return if (checkQueue()) {
            Result.success(workDataOf(KEY_GAME_ID to gameId))
        } else {
            Result.failure()
        }
    }

    private suspend fun checkQueue(): Boolean {
        // Replaced by the position from each successful poll, so 100 is only passed to RetryDelay
        // when a poll fails before its position is read.
        var delay = 100
        while (!isStopped) {
            // Any exception becomes null, which the loop treats like "still waiting" and retries,
            // instead of failing the work.
            val isAllowed = runCatching {
                val info = (gamesRepository as GamesRepositoryImpl).getQueueInfo()
                delay = info.position

                setProgress(
                    workDataOf(
                        KEY_QUEUE to delay,
                        KEY_QUEUE_STATE to info.status.name
                    )
                )
                // true ends the work with success, false ends it with failure, and null keeps
                // polling.
                when (info.status) {
                    QueueStatus.ALLOWED -> true
                    QueueStatus.CANCELLED -> {
                        showCancelledNotification()
                        false
                    }
                    else -> {
                        setForeground(buildQueueForegroundInfo(info.position))
                        null
                    }
                }
            }.getOrNull()
            // The wait comes before the result check, so even an allowed or cancelled answer
            // returns only after one more delay: at position 5 the worker still waits
            // RetryDelay.millisFor(5) first.
            delay(RetryDelay.millisFor(delay))

            if (isAllowed != null) {
                return isAllowed
            }
        }
        // Reached only once the worker has been stopped.
        return false
    }

    private fun showCancelledNotification() {
        val channelId = applicationContext.getString(R.string.notification_channel_cancelled_id)

        val title = applicationContext.getString(R.string.notification_cancelled_title)

        // Notification channels exist only from API 26. Re-creating a channel with the same id on
        // later calls keeps it and only refreshes its name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = applicationContext.getString(R.string.notification_channel_cancelled_name)
            val description =
                applicationContext.getString(R.string.notification_channel_cancelled_description)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(channelId, name, importance)
            channel.description = description
            notificationManager.createNotificationChannel(channel)
        }
        val notification = NotificationCompat.Builder(applicationContext, channelId)
            .setContentTitle(title)
            .setSmallIcon(R.mipmap.ic_launcher_notif_foreground)
            .setColor(resources.getColor(R.color.anthracite, null))
            .build()

        // A different id from NOTIFY_ID, so this notice does not replace the foreground queue
        // notification.
        notificationManager.notify(NOTIFY_ID_CANCELLED, notification)
    }

    private fun buildQueueForegroundInfo(position: Int): ForegroundInfo {
        val channelId = applicationContext.getString(R.string.notification_channel_queue_id)

        val title = applicationContext.getString(R.string.notification_queue_title)
        val cancelString = applicationContext.getString(R.string.notification_queue_cancel)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create a Notification channel
            val name = applicationContext.getString(R.string.notification_channel_queue_name)
            val description =
                applicationContext.getString(R.string.notification_channel_queue_description)
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel(channelId, name, importance)
            channel.description = description
            notificationManager.createNotificationChannel(channel)
        }

        // This PendingIntent can be used to cancel the worker
        val intent = Intent(applicationContext, CancelQueueService::class.java)
        val intentFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        // Because of the fixed request code and FLAG_UPDATE_CURRENT, each rebuild reuses one
        // PendingIntent rather than creating new ones.
        val intent2 = PendingIntent.getService(applicationContext, 1, intent, intentFlags)
        // The arguments key "gameId" must match what the gameOpenFragment destination reads.
        val pendingIntent = NavDeepLinkBuilder((queuePendingIntent as RootFeatureContext).context)
            .setGraph(R.navigation.nav_graph)
            .setDestination(R.id.gameOpenFragment)
            .setArguments(bundleOf("gameId" to gameId))
            .createPendingIntent()
        val notification = NotificationCompat.Builder(applicationContext, channelId)
            .setContentTitle(title)
            .setContentText(position.toString())
            .setContentIntent(pendingIntent)
            .addAction(android.R.drawable.ic_delete, cancelString, intent2)
            .setSmallIcon(R.mipmap.ic_launcher_notif_foreground)
            .setColor(resources.getColor(R.color.anthracite, null))
            .setOngoing(false)
            .build()

        // Reusing NOTIFY_ID on every poll updates the one foreground notification in place as the
        // position changes.
        return ForegroundInfo(NOTIFY_ID, notification)
    }

    companion object {
        /**
         * These keys name the progress and output values that observers of this work read.
         */
        const val KEY_QUEUE = "Queue"
        const val KEY_QUEUE_STATE = "QueueState"
        const val KEY_GAME_ID = "gameId"

        const val NOTIFY_ID = 1
        private const val NOTIFY_ID_CANCELLED = 11
    }
}
