package app.welsalio.access

/**
 * Wraps one string that may be null. Equality compares that value.
 */
data class UrlFragment(val value: String?)
