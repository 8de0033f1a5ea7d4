/*
 * Builds a list adapter whose single delegate shows each TagItem's genre as text. On click it
 * passes that genre string to onCategoryClicked, and a focus change animates the row.
 */
package games.my.cloud.feature_game_open.adapters

import databinding.ItemTagBinding
import recycler.ListAdapter
import wk.AdapterDelegate

class TagAdapter(onCategoryClicked: (String) -> Unit) :
    ListAdapter(AdapterDelegate<TagItem, ItemTagBinding>(
        TagViewFactory,
        TagViewTypeMatcher,
        {
            bind {
                binding.tagTv.text = item.genre

                binding.tagTv.setOnClickListener(TagClickListener(this, onCategoryClicked))
                binding.tagTv.onFocusChangeListener = TagFocusListener(this)
            }
        }
    )) {
}
