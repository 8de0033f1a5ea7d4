package navigation

/** Opens the screens of an SDK flow. */
interface BaseRouter
