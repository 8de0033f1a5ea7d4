package games.my.cloud

import di.PlayerComponent
import games.my.cloud.feature_player.PlayKeyCloudActivity

/**
 * The component of the game player's activity, over the app's component.
 */
class GameComponent(@JvmField val appComponent: AppComponent) : PlayerComponent {

    override fun inject(activity: PlayKeyCloudActivity) {
        activity.userRepository = appComponent.userRepositoryProvider.get()
    }
}
