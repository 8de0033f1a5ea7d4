package games.my.cloud.repositories.games

/**
 * Which list a cached game came from: a regular catalogue page, or a page of one genre (the genre
 * is then kept beside it).
 */
enum class EntityType {
    REGULAR_GAMES,
    GENRE
}
