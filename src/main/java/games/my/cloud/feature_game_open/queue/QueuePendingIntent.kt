package games.my.cloud.feature_game_open.queue

/**
 * Where the queue notifications lead: the context their deep links into the app are built from.
 */
interface QueuePendingIntent
