package games.my.cloud.base.exception

/**
 * The service no longer serves this version of the app (it learns the version from
 * network.VersionInterceptor's headers): the app must be updated from the store.
 */
class UpdateRequiredException : Exception()
