package games.my.cloud.remotedata.dto

/**
 * A game as the catalogue pages and the game card (`games/{code}`, `games/id/{id}`) answer it.
 */
data class GameResponse(
    val id: Int,
    val code: String? = null,
    val name: String? = null,
    val description: String? = null,
    val image: String? = null,
    val video: String? = null,
    val maintenance: Boolean? = null,
    val gamepad: Boolean? = null,
    /** Playable only with a tariff plan. */
    val exclusive: Boolean? = null,
    val genres: List<String>? = null,
    val platform: String? = null,
    val version: String? = null,
    val dateLaunch: String? = null,
    val launchers: List<LauncherResponse>? = null,
)

/**
 * A launcher a game can be started from (Steam, EGS, …); [slug] names it, [path] is where the
 * game stands in it.
 */
data class LauncherResponse(
    val id: Int? = null,
    val slug: String? = null,
    val title: String? = null,
    val path: String? = null,
    val platform: String? = null,
)
