package games.my.cloud

/**
 * The component of the game player's activity, over the app's component.
 */
class GameComponent(@JvmField val appComponent: AppComponent)
