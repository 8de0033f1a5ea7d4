/*
 * Checks the server's queue status once and, only while the place is still ALLOWED, posts a
 * high-importance notification whose tap opens the game open screen for the game id from the input
 * data. The repository, resources and deep-link context are field-injected, so they must be set
 * before doWork runs. The work succeeds after posting and fails otherwise.
 */
package games.my.cloud.feature_game_open.queue

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.res.Resources
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavDeepLinkBuilder
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import games.my.cloud.R
import games.my.cloud.featureroot.RootFeatureContext
import games.my.cloud.repositories.games.GamesRepository
import games.my.cloud.repositories.games.QueueStatus
import javax.inject.Inject

/**
 * Runs after [GameQueueWorker] let the game through: if the server still holds the place, tells
 * the user that the game is ready; the notification opens the game's queue screen.
 */
class GameReadyWorker(context: Context, parameters: WorkerParameters) :
    CoroutineWorker(context.applicationContext, parameters) {

    @Inject
    lateinit var gamesRepository: GamesRepository

    @Inject
    lateinit var resources: Resources

    @Inject
    lateinit var queuePendingIntent: QueuePendingIntent

    override suspend fun doWork(): Result {
        // Any other status, such as WAITING or CANCELLED, fails the work without notifying.
        if (gamesRepository.getQueueInfo().status != QueueStatus.ALLOWED) return Result.failure()
        // A missing game id reads as 0 and goes into the deep link's gameId argument as is.
        val gameId = inputData.getInt(GameQueueWorker.KEY_GAME_ID, 0)
        val channelId = applicationContext.getString(R.string.notification_channel_ready_id)
        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26; creating a channel whose id is already registered adds
        // no second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                applicationContext.getString(R.string.notification_channel_ready_name),
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
        }
        // The cast needs the injected object to be a RootFeatureContext, else it throws
        // ClassCastException.
        val pendingIntent = NavDeepLinkBuilder((queuePendingIntent as RootFeatureContext).context)
            .setGraph(R.navigation.nav_graph)
            .setDestination(R.id.gameOpenFragment)
            .setArguments(bundleOf("gameId" to gameId))
            .createPendingIntent()
        val notification = NotificationCompat.Builder(applicationContext, channelId)
            .setContentTitle(applicationContext.getString(R.string.notification_ready_title))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setSmallIcon(R.mipmap.ic_launcher_notif_foreground)
            .setColor(resources.getColor(R.color.anthracite, null))
            .build()
        // A fixed id replaces any earlier ready notification instead of adding another.
        notificationManager.notify(NOTIFY_ID, notification)
        return Result.success()
    }

    companion object {
        /** The queue screen removes this notification once it starts the game itself. */
        const val NOTIFY_ID = 2
    }
}
