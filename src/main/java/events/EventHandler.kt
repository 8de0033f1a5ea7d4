package events

/** Handles one vk-bridge event a browser view listens for. */
interface EventHandler
