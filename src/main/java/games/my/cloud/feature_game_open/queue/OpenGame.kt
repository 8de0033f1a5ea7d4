package games.my.cloud.feature_game_open.queue

import android.content.Context
import android.content.Intent
import android.net.Uri
import games.my.cloud.feature_player.PlayKeyCloudActivity

/**
 * Starts the game player on the game's page [gameWeb]; [withOverlay] shows the player's menu over
 * the stream.
 */
fun openGame(context: Context, gameWeb: String, withOverlay: Boolean) {
    context.startActivity(
        Intent(context, PlayKeyCloudActivity::class.java)
            .setData(Uri.parse(gameWeb))
            .putExtra("withOverlay", withOverlay)
    )
}
