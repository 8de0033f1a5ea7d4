package games.my.cloud.repositories.games

/**
 * Sort order of the searched games; [value] is the server's ordering (`-` first for descending).
 */
enum class SortType(val value: String) {
    PRIORITY("-priority"),
    NEW("-date_launch"),
    ALPHA("name"),
    ALPHA_DESC("-name")
}
