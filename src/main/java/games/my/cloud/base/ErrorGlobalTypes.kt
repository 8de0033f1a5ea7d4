package games.my.cloud.base

/**
 * Kind of the error banner that RootActivity shows over every screen.
 */
enum class ErrorGlobalTypes {
    NETWORK, TECH
}
