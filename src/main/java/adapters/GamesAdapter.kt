/*
 * Items arrive from the paging library page by page; GameDiff decides which rows to rebind when a
 * new page list comes in. Each holder is inflated once and rebound as it scrolls: the click
 * listener, title, maintenance mark and picture are all set again on every bind.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import games.my.cloud.feature_library.databinding.ItemGameBinding
import models.GameItem

/**
 * A paged grid of game cards (picture, title, a mark while closed for maintenance); a tapped card
 * gives its game's id to [onGameClick]. Its items have view type 0.
 */
class GamesAdapter(
    private val onGameClick: (Int) -> Unit,
) : PagingDataAdapter<GameItem, GamesAdapter.GameHolder>(GameDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameHolder {
        val binding = ItemGameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Overrides the width from the inflated layout so each card fills the whole width of its
        // grid cell.
        binding.root.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        return GameHolder(binding)
    }

    override fun onBindViewHolder(holder: GameHolder, position: Int) {
        // getItem gives null for a placeholder whose page has not loaded yet; that row is then
        // left unbound.
        val item = getItem(position) ?: return
        with(holder.binding) {
            // Set again on each bind, so a recycled holder reports the id of the item it shows
            // now.
            root.setOnClickListener { onGameClick(item.id) }
            title.text = item.name
            maintenance.isVisible = item.maintenance
            Glide.with(image).load(item.image).into(image)
        }
    }

    class GameHolder(val binding: ItemGameBinding) : RecyclerView.ViewHolder(binding.root)

    private object GameDiff : DiffUtil.ItemCallback<GameItem>() {
        /**
         * A card is the same game when the ids match; its contents are compared with GameItem's
         * equals.
         */
        override fun areItemsTheSame(oldItem: GameItem, newItem: GameItem): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: GameItem, newItem: GameItem): Boolean = oldItem == newItem
    }
}
