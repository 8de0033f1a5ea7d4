package browserui

import app.welsalio.access.StatusNavBarConfig

/** The browser's UI router. */
interface BrowserUiRouter {

    /** Told of a new status and navigation bar config for the cached web view. */
    interface StatusListener {
        fun updateCacheState(status: StatusNavBarConfig, isConflict: Boolean)
    }
}
