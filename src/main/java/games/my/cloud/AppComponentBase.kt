package games.my.cloud

/**
 * What the app's component offers beside its bindings: injecting the Application and the
 * components of the screens and of the game player.
 */
abstract class AppComponentBase {

    abstract fun getBooleanFlags(): Set<Boolean>

    abstract fun injectApp(app: ThisApp)

    abstract fun createSubComponent(): AppSubComponent

    abstract fun createGameComponent(): GameComponent
}
