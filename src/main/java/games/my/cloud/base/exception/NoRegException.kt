package games.my.cloud.base.exception

/**
 * The user is logged in but has not accepted the rules yet, so the account is not registered.
 */
class NoRegException : Exception()
