package games.my.cloud.base

/**
 * An error the cloud API answered with; [message] is its text.
 */
class CloudGamesException(message: String?) : Exception(message)
