/*
 * On click, passes the genre of the tag bound to the holder at that moment to the category
 * callback.
 */
package games.my.cloud.feature_game_open.adapters

import android.view.View
import databinding.ItemTagBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as BindingViewHolder

class TagClickListener(
    val adapterDelegate: BindingViewHolder<TagItem, ItemTagBinding>,
    val onCategoryClicked: (String) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        onCategoryClicked(adapterDelegate.item.genre)
    }
}
