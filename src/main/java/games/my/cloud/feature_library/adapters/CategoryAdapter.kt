package games.my.cloud.feature_library.adapters

import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.paging.LoadState
import databinding.CopyrightTVItemBinding
import games.my.cloud.feature_library.databinding.ItemCategoryBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import recycler.ListAdapter
import wk.AdapterDelegate

/**
 * The library's rows. A [CategoryItem] shows as its title over a row of game cards [cardWidth] px
 * wide, paged in [scope] as the row scrolls: a card, or the row's "show all", goes to
 * [onItemClick]; a row whose games failed to load offers [onRetry]; a card taking the TV remote's
 * focus goes to [onGameFocused]. The TV list ends with the copyright row, which opens the plans
 * ([onPlansClick]).
 */
class CategoryAdapter(
    cardWidth: Int,
    onItemClick: (LibraryItem) -> Unit,
    onRetry: () -> Unit,
    onGameFocused: (GameListItem) -> Unit,
    onPlansClick: () -> Unit,
    scope: CoroutineScope,
) : ListAdapter(
    AdapterDelegate<CategoryItem, ItemCategoryBinding>(
        { parent -> ItemCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false) },
        { it is CategoryItem },
    ) {
        val games = LibraryGamesAdapter(cardWidth, onItemClick, onGameFocused)
        // The row's games being shown; a row bound again shows the games of its new item.
        var shown: Job? = null
        binding.games.adapter = games
        games.addLoadStateListener { binding.retry.isVisible = it.refresh is LoadState.Error }
        binding.retry.setOnClickListener { onRetry() }
        binding.showAll.setOnClickListener { onItemClick(CategoryHeaderItem(item.type, item.title)) }
        bind {
            binding.title.text = item.title
            shown?.cancel()
            shown = scope.launch { games.submitData(item.games) }
        }
    },
    AdapterDelegate<CopyrightItem, CopyrightTVItemBinding>(CopyrightTVViewCreator, CopyrightTVItemPredicate) {
        CopyrightTVBindInit(this)
        binding.root.setOnClickListener { onPlansClick() }
    },
)
