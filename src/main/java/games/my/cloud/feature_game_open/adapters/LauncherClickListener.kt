/*
 * Forwards a click to the callback, passing the launcher bound to the holder at the moment of the
 * click rather than when the listener was made.
 */
package games.my.cloud.feature_game_open.adapters

import android.view.View
import databinding.ItemLauncherBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as BindingViewHolder

class LauncherClickListener(
    val adapterDelegate: BindingViewHolder<GameLauncher, ItemLauncherBinding>,
    val onLauncherClicked: (GameLauncher) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        onLauncherClicked(adapterDelegate.item)
    }
}
