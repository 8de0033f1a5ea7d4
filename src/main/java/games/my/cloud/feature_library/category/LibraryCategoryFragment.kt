/*
 * Shows one library game category as a paged grid with a title and a back button. The category
 * comes from the fragment arguments, and onViewCreated sets up the grid, the title and a coroutine
 * that feeds paging data from the view model into the games adapter. Load errors reach the user in
 * two ways: through the adapter's load state listener, which is registered only between onResume
 * and onPause, and through the Error state passed to handleEvents. Tapping a game goes to the view
 * model, which answers with an OnGameClicked state that navigates to the game card.
 */
package games.my.cloud.feature_library.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import adapters.GamesAdapter
import adapters.LoadStateFooterAdapter
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.R
import games.my.cloud.base.Navigation2
import games.my.cloud.base.commonmodels.GameCategoryType
import games.my.cloud.base.extentions.gridSpanCount
import games.my.cloud.base.extentions.setVisible
import games.my.cloud.base.extentions.showLoadError
import games.my.cloud.feature_library.databinding.FragmentLibraryCategoryBinding
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LibraryCategoryFragment : CategoryHiltFragment<FragmentLibraryCategoryBinding, LibraryCategoryState>() {

    companion object {

        /**
         * Compared against view types from concatAdapter, not against positions.
         */
        private const val ZERO_INDEX: Int = 0
    }

    @Inject
    lateinit var navigation: Navigation2

    override val viewModel: LibraryCategoryViewModel by viewModels()

    private val categoryType by lazy {
        // Read once, on first access. requireArguments throws when the fragment has no arguments,
        // and the !! throws when the "categoryType" entry is missing, so the fragment must be
        // created with that parcelable.
        requireArguments().getParcelable<GameCategoryType>("categoryType")!!
    }

    private val gamesAdapter by lazy {
        // Clicks go straight to the view model, whose answer comes back later through handleEvents
        // as OnGameClicked.
        GamesAdapter(viewModel::onGameClicked)
    }

    /**
     * Refresh and append errors are checked separately, so each failed load raises its own error
     * display. The loading bar shows only while a refresh is loading; an append in progress does
     * not show it.
     */
    private val loadStateListener: (CombinedLoadStates) -> Unit = { loadState ->
        val refresh = loadState.refresh
        if (refresh is LoadState.Error) showLoadError(refresh.error, viewModel)
        val append = loadState.append
        if (append is LoadState.Error) showLoadError(append.error, viewModel)
        binding!!.loadingBar.setVisible(loadState.refresh is LoadState.Loading)
    }

    /**
     * The span lookup asks this combined adapter for view types, so its positions include the
     * footer row.
     */
    private val concatAdapter by lazy { gamesAdapter.withLoadStateFooter(LoadStateFooterAdapter()) }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentLibraryCategoryBinding
        get() = FragmentLibraryCategoryBinding::inflate

    override fun onPause() {
        // The listener is removed before super.onPause and added after super.onResume. This keeps
        // it, and its binding!! dereference, active only while the fragment is resumed.
        gamesAdapter.removeLoadStateListener(loadStateListener)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        gamesAdapter.addLoadStateListener(loadStateListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val manager = GridLayoutManager(requireContext(), 2)
        // Game items take one cell, any other item (the load state footer) takes the whole row
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

            override fun getSpanSize(position: Int): Int {
                return when (concatAdapter.getItemViewType(position)) {
                    ZERO_INDEX -> 1

                    else -> 2
                }
            }
        }
        binding!!.gamesList.layoutManager = manager
        // The 2 columns passed to the constructor are replaced here by gridSpanCount() before the
        // adapter is attached.
        val spanCount = gridSpanCount()
        (binding!!.gamesList.layoutManager as? GridLayoutManager)?.spanCount = spanCount
        binding!!.gamesList.adapter = concatAdapter

        val type = categoryType
        val resources = viewModel.resources
        // Genres are matched by exact lowercase string. For example, "racing" picks
        // library_category_racing, while an unlisted genre such as "puzzle" leaves the title
        // empty. Because this when has no else branch, every GameCategoryType subtype needs a
        // branch here.
        binding!!.title.text = when (type) {
            is GameCategoryType.Genre -> when (type.genre) {
                "simulator" -> resources.getString(R.string.library_category_simulator)
                "action" -> resources.getString(R.string.library_category_action)
                "racing" -> resources.getString(R.string.library_category_racing)
                "adventure" -> resources.getString(R.string.library_category_adventures)
                "mmo" -> resources.getString(R.string.library_category_mmo)
                "strategy" -> resources.getString(R.string.library_category_strategy)
                "shooter" -> resources.getString(R.string.library_category_shooter)
                else -> ""
            }

            is GameCategoryType.New -> resources.getString(R.string.library_category_new)

            is GameCategoryType.Recommends -> resources.getString(R.string.library_category_recommend)

            is GameCategoryType.Recent -> resources.getString(R.string.library_category_recent)
        }

        val sheetClickListener = com.vk.superapp.browser.internal.ui.sheet.SheetClickListener(this, 2)
        binding!!.navBack.setOnClickListener(sheetClickListener)

        // Collection is tied to the view's lifecycleScope, so it is cancelled when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // getGamesPagedData is called again each time the view is created. Each PagingData it
            // emits replaces the list the adapter shows.
            viewModel.getGamesPagedData(categoryType).collect { pagingData ->
                gamesAdapter.submitData(pagingData)
            }
        }
    }

    override fun handleEvents(screenEvent: LibraryCategoryState) {
        when (screenEvent) {

            is LibraryCategoryState.Error -> {
                // Uses the same error display as the load state listener uses for paging failures.
                showLoadError(screenEvent.throwable, viewModel)
            }

            is LibraryCategoryState.OnGameClicked -> {
                // The game card destination receives only the game id, under the "gameId" key.
                navigation.navigate(
                    id = R.id.action_libraryCategoryFragment_to_gameCardFragment,
                    bundle = bundleOf(
                        "gameId" to screenEvent.gameId
                    )
                )
            }

            LibraryCategoryState.Loading -> {
                // A Loading state from the view model makes the adapter retry its failed page
                // loads.
                gamesAdapter.retry()
            }
        }
    }
}
