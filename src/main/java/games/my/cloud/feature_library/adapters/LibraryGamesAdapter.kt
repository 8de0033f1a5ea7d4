package games.my.cloud.feature_library.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import games.my.cloud.R
import games.my.cloud.feature_library.databinding.ItemGameBinding

/**
 * The cards of one library row, [cardWidth] px wide: a game with its picture, its title and a mark
 * while it is closed for maintenance, or on TV the row's "show all" card. A tap goes to
 * [onItemClick]; a game card taking the TV remote's focus goes to [onGameFocused].
 */
class LibraryGamesAdapter(
    private val cardWidth: Int,
    private val onItemClick: (LibraryItem) -> Unit,
    private val onGameFocused: (GameListItem) -> Unit,
) : PagingDataAdapter<LibraryItem, LibraryGamesAdapter.CardHolder>(LibraryItemDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        val binding = ItemGameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.layoutParams.width = cardWidth
        return CardHolder(binding)
    }

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        // Placeholders are off, so every bound position holds an item.
        val item = getItem(position)!!
        with(holder.binding) {
            // The TV remote moves down from the top bar to the first card.
            root.id = if (position == 0) R.id.gameFirstCard else View.NO_ID
            root.setOnClickListener { onItemClick(item) }
            title.text = when (item) {
                is GameListItem -> item.title
                is CategoryHeaderItem -> item.title
            }
            maintenance.isVisible = item is GameListItem && item.isInMaintenance
            Glide.with(image).load((item as? GameListItem)?.image).into(image)
            root.setOnFocusChangeListener { _, hasFocus -> if (hasFocus && item is GameListItem) onGameFocused(item) }
        }
    }

    class CardHolder(val binding: ItemGameBinding) : RecyclerView.ViewHolder(binding.root)

    private object LibraryItemDiff : DiffUtil.ItemCallback<LibraryItem>() {
        override fun areItemsTheSame(oldItem: LibraryItem, newItem: LibraryItem): Boolean = oldItem.areItemsTheSame(newItem)

        override fun areContentsTheSame(oldItem: LibraryItem, newItem: LibraryItem): Boolean =
            oldItem.areContentsTheSame(newItem)
    }
}
