package games.my.cloud.featureroot

import android.content.Context
import games.my.cloud.feature_game_open.queue.QueuePendingIntent

/**
 * The app context that the queue notifications' deep links into RootActivity are built from.
 */
class RootFeatureContext(val context: Context) : QueuePendingIntent
