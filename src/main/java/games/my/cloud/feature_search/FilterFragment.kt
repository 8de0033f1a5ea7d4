/*
 * Connects the search screen's views to FilterViewModel. Typed text goes to onSearchChanged, and
 * Apply and Clear go to their handlers. The filter list, recommendations and paged results are
 * filled from the view model's LiveData. Navigation arrives as events in handleEvents, which open
 * game cards, login or plans, while a category header opens its category directly. Only on first
 * creation, the arguments seed the state: a genre argument is ticked and applied at once, and
 * onlyMail is passed to loadScreen.
 */
package games.my.cloud.feature_search

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.GamesAdapter
import adapters.LoadStateFooterAdapter
import games.my.cloud.R
import games.my.cloud.base.Navigation2
import games.my.cloud.base.extentions.gridSpanCount
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.extentions.hideKeyboard
import games.my.cloud.feature_library.adapters.CategoryAdapter
import games.my.cloud.feature_library.adapters.CategoryHeaderItem
import games.my.cloud.feature_library.adapters.GameListItem
import games.my.cloud.feature_search.adapters.FilterAdapter
import games.my.cloud.feature_search.adapters.FilterCheckType
import javax.inject.Inject
import searchui.FragmentFilterBinding

/**
 * The search: a game's name, the filters (free, gamepad, genres, launchers, sort) applied with
 * Apply, the results in a paged grid, and the recommended games while no search has run. Opened
 * with `onlyMail` it lists the games of the mail.ru launcher; from a game card's genre tag
 * (`searchString`) it lists that genre's games.
 */
class FilterFragment : HiltFilterFragment<FragmentFilterBinding, FilterViewState>() {

    @Inject
    lateinit var navigation: Navigation2

    /**
     * Public, unlike the other members, so classes outside the fragment can reach the view model.
     */
    public override val viewModel: FilterViewModel by viewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentFilterBinding
        get() = FragmentFilterBinding::inflate

    /**
     * These lazy fields belong to the fragment, not the view, so a rebuilt view gets the same
     * adapter instances again.
     */
    private val filterAdapter by lazy { FilterAdapter(viewModel::onFilterChecked) }

    private val gamesAdapter by lazy { GamesAdapter(viewModel::onGameClicked) }

    private val recommendationsAdapter by lazy {
        // Uses the whole screen's width from system metrics: a display 1080 pixels wide gives 432,
        // cut to an Int.
        val width = (Resources.getSystem().displayMetrics.widthPixels * 0.4).toInt()
        // A game card opens the game through the view model, a header opens the category screen
        // with its type as categoryType, and the third callback reloads the recommendations.
        CategoryAdapter(width, { item ->
            when (item) {
                is GameListItem -> viewModel.onGameClicked(item.id)
                is CategoryHeaderItem ->
                    navigation.navigate(R.id.libraryCategoryFragment, bundleOf("categoryType" to item.type))
            }
        }, { viewModel.loadRecommendations() }, { }, { }, lifecycleScope)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        binding.navBack.setOnClickListener { navigation.back() }
        binding.filterList.layoutManager = LinearLayoutManager(requireContext())
        binding.filterList.adapter = filterAdapter
        binding.recommendationsList.layoutManager = LinearLayoutManager(requireContext())
        binding.recommendationsList.adapter = recommendationsAdapter
        binding.gamesList.layoutManager = GridLayoutManager(requireContext(), gridSpanCount())
        // The paging footer shows the load state after the last result.
        binding.gamesList.adapter = gamesAdapter.withLoadStateFooter(LoadStateFooterAdapter())
        binding.searchEditText.doAfterTextChanged { viewModel.onSearchChanged(it?.toString().orEmpty()) }
        binding.actionApply.setOnClickListener { viewModel.onActionApplyClicked() }
        binding.actionClear.setOnClickListener {
            // The text is cleared first, so doAfterTextChanged sends "" to onSearchChanged before
            // onActionClearClicked runs.
            binding.searchEditText.setText("")
            viewModel.onActionClearClicked()
        }

        viewModel.filterItems.observe(viewLifecycleOwner) { filterAdapter.submitList(it) }
        viewModel.recommendations.observe(viewLifecycleOwner) { recommendationsAdapter.submitList(it) }
        // Searching runs while the search text is observed.
        viewModel.searchStringLiveData.observe(viewLifecycleOwner) { }
        viewModel.pagedGames.observe(viewLifecycleOwner) {
            // Any paged data hides the recommendations, and nothing in this fragment shows them
            // again; submitData is tied to the view's lifecycle.
            binding.recommendationsList.isVisible = false
            gamesAdapter.submitData(viewLifecycleOwner.lifecycle, it)
        }

        // savedInstanceState is null only on first creation, so a restored screen does not tick
        // the genre or load again.
        if (savedInstanceState == null) {
            val genre = arguments?.getString("searchString")
            // Example: searchString "Racing" ticks the GENRE filter "Racing" first, so the Apply
            // at the end searches with it.
            genre?.let { viewModel.onFilterChecked(FilterCheckType.GENRE, it, true) }
            // A missing onlyMail argument counts as false.
            viewModel.loadScreen(arguments?.getBoolean("onlyMail") ?: false)
            viewModel.loadRecommendations()
            if (genre != null) viewModel.onActionApplyClicked()
        }
    }

    override fun handleEvents(event: FilterViewState) {
        when (event) {
            is FilterViewState.ErrorOccurred -> handleError(event.throwable, viewModel)
            FilterViewState.LoginRequired -> navigation.navigate(R.id.action_global_AuthFragment)
            FilterViewState.PlansAvailable -> navigation.navigate(R.id.action_global_tariffCurrentFragment)
            FilterViewState.PlansRequired -> navigation.openPlans()
            is FilterViewState.GameClicked ->
                navigation.navigate(R.id.gameCardFragment, bundleOf("gameId" to event.gameId))
            // Apply only closes the soft keyboard here.
            FilterViewState.ActionApplyClicked -> hideKeyboard()
            FilterViewState.Dismiss -> navigation.back()
            // These events need nothing from the view.
            FilterViewState.LoginSucceeded, is FilterViewState.SearchChanged -> Unit
        }
    }

    fun hideKeyboard() {
        // The window token comes from the fragment's view and is null when no view exists.
        requireActivity().hideKeyboard(view?.windowToken)
    }
}
