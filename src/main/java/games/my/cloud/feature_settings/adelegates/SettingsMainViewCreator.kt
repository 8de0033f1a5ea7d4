/*
 * Inflates the main settings row layout for a parent and wraps it in its view binding.
 */
package games.my.cloud.feature_settings.adelegates

import android.view.LayoutInflater
import android.view.ViewGroup
import games.my.cloud.R
import ol.ItemSettingsMainBinding

internal object SettingsMainViewCreator : ((ViewGroup) -> ItemSettingsMainBinding) by { parent: ViewGroup ->
	val layoutInflater = LayoutInflater.from(parent.context)
	/**
	 * attachToRoot is false, so the RecyclerView adds the view itself while the parent still
	 * supplies layout params.
	 */
	ItemSettingsMainBinding.bind(layoutInflater.inflate(R.layout.item_settings_main, parent, false))
}
