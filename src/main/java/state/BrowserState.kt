package state

/** What a browser shows and keeps: its web view and how long it lives. */
interface BrowserState
