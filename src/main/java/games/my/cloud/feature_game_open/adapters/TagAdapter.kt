package games.my.cloud.feature_game_open.adapters

import databinding.ItemTagBinding
import delegates.BindingAdapterDelegate
import vk.d_2

class TagAdapter(onCategoryClicked: (String) -> Unit) :
    d_2(BindingAdapterDelegate<TagItem, ItemTagBinding>(
        TagViewFactory,
        TagViewTypeMatcher,
        {
            /**
             * Listeners are replaced on every bind, so a recycled view reports its current genre.
             */
            bindBlock = {
                binding.tagTv.text = item.genre

                binding.tagTv.setOnClickListener(TagClickListener(this, onCategoryClicked))
                binding.tagTv.onFocusChangeListener = TagFocusListener(this)
            }
        }
    )) {
}
