package games.my.cloud.base.exception

/**
 * The call needs a logged-in user and there is none.
 */
class NoAuthException : Exception()
