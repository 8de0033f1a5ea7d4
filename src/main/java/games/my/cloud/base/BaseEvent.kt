package games.my.cloud.base

/**
 * Anything a view model hands to its screen through [BaseViewModel.events].
 */
interface BaseEvent
