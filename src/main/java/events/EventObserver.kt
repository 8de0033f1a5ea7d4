package events

/** A listener removed from a browser view's events. */
interface EventObserver
