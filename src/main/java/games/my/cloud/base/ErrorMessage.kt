package games.my.cloud.base

/**
 * Texts of the error banner.
 */
data class ErrorMessage(val title: String, val text: String)
