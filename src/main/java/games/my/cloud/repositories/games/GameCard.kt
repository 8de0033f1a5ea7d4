package games.my.cloud.repositories.games

/**
 * A game as its card shows it: [genres] joined with ", ", [locked] while the game is under
 * maintenance, [onlyPlan] when it is played only with a tariff plan.
 */
data class GameCard(
    val video: String?,
    val title: String,
    val description: String,
    val gamepad: Boolean,
    val genres: String,
    val platform: String,
    val version: String,
    val image: String?,
    val locked: Boolean,
    val onlyPlan: Boolean = false
)
