package games.my.cloud.base

/**
 * One-off event of a screen: each feature's sealed event class implements it.
 */
interface ScreenEvent : BaseEvent
