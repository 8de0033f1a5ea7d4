package games.my.cloud.base

import android.app.Application

/**
 * The app's Application as the game player sees it: it hands out the component that injects the
 * player.
 */
abstract class DaggerApplication : Application() {
    abstract fun component(): Any
}
