/*
 * Inflates the game session row layout for a parent and wraps it in its view binding.
 */
package games.my.cloud.feature_settings.adelegates

import android.view.LayoutInflater
import android.view.ViewGroup
import games.my.cloud.R
import ol.ItemGameSessionBinding

internal object SessionsHistoryViewCreator : ((ViewGroup) -> ItemGameSessionBinding) by { parent: ViewGroup ->
	val layoutInflater = LayoutInflater.from(parent.context)
	/**
	 * attachToRoot is false, so the RecyclerView adds the view itself while the parent still
	 * supplies layout params.
	 */
	ItemGameSessionBinding.bind(layoutInflater.inflate(R.layout.item_game_session, parent, false))
}
