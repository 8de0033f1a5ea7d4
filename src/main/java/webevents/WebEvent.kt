package webevents

/** An event a mini app sent through vk-bridge. */
interface WebEvent
