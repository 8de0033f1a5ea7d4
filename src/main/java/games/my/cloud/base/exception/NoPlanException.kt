package games.my.cloud.base.exception

/**
 * The call needs a tariff plan and the user has none.
 */
class NoPlanException : Exception()
