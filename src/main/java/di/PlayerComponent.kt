package di

import games.my.cloud.feature_player.PlayKeyCloudActivity

/**
 * The component the game player's activity gets from the Application ([games.my.cloud.base.DaggerApplication]).
 */
interface PlayerComponent {
    fun inject(activity: PlayKeyCloudActivity)
}
