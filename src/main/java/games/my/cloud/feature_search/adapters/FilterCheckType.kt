package games.my.cloud.feature_search.adapters

/**
 * What a search filter checks: the games playable without a plan, with a gamepad, a genre, a
 * launcher, or the sort order (one sort at a time).
 */
enum class FilterCheckType { FREE, GAMEPAD_ONLY, GENRE, LAUNCHER, SORT }
