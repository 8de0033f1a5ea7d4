/*
 * Backs the game search and filter screen. Selected filters live in a map from filter id to filter
 * kind; loadScreen builds the checkbox list from that map, and searchGames turns the map plus the
 * search text into a paged game query. Typed text goes through searchInput into
 * searchStringLiveData, whose collector calls searchGames only while that LiveData is observed,
 * while Apply calls searchGames directly with the last collected text. Each search replaces the
 * source of the pagedGames mediator, so only the latest query feeds it. Toggling a filter or
 * typing marks filters as not applied and recomputes the Apply and filter-selected flags.
 */
package games.my.cloud.feature_search

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import vk.FilterItem
import models.GameItem
import games.my.cloud.R
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.commonmodels.GameCategoryType
import games.my.cloud.feature_library.toViewPagingData
import games.my.cloud.feature_library.adapters.CategoryItem
import games.my.cloud.feature_search.adapters.CheckboxFilterItem
import games.my.cloud.feature_search.adapters.FilterCheckType
import games.my.cloud.feature_search.adapters.FilterType
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.games.GamesRepositoryImpl
import games.my.cloud.repositories.games.SortType
import games.my.cloud.repositories.tariff.TariffRepository
import games.my.cloud.repositories.user.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class FilterViewModel(
    private val authRepository: AuthRepository,
    private val gamesRepository: GamesRepositoryImpl,
    private val tariffRepository: TariffRepository,
    private val userRepository: UserRepository,
    private val resources: Resources,
) : BaseViewModel<FilterViewState>() {
    /**
     * Turns any error handed to it into an ErrorOccurred event on events.
     */
    override val errorHandler: (Throwable) -> Unit = { events.value = FilterViewState.ErrorOccurred(it) }
    /**
     * Keys are filter ids and values are FilterCheckType names. onFilterChecked and
     * onActionClearClicked always leave exactly one SORT entry, so size > 1 means at least one
     * non-sort filter is selected.
     */
    private val searchFilters = hashMapOf("PRIORITY" to "SORT")

    /**
     * Set to true by every filter toggle; searchGames combines it with filtersApplied to decide
     * showFilterHint.
     */
    var filtersChanged = false

    private val filterItemsLiveData = MutableLiveData<List<FilterItem>>()
    val filterItems: LiveData<List<FilterItem>> = filterItemsLiveData
    private val isLoggedInLiveData = MutableLiveData(false)
    val isLoggedIn: LiveData<Boolean> = isLoggedInLiveData
    private val applyEnabledLiveData = MutableLiveData(false)
    val applyEnabled: LiveData<Boolean> = applyEnabledLiveData
    private val clearEnabledLiveData = MutableLiveData(true)
    val clearEnabled: LiveData<Boolean> = clearEnabledLiveData
    private val filtersAppliedLiveData = MutableLiveData(true)
    val filtersApplied: LiveData<Boolean> = filtersAppliedLiveData
    private val filtersSelectedLiveData = MutableLiveData(false)
    val filtersSelected: LiveData<Boolean> = filtersSelectedLiveData
    private val pagedGamesLiveData = MediatorLiveData<PagingData<GameItem>>()
    /**
     * Remembered so the next searchGames can detach it from pagedGamesLiveData before attaching
     * its own source.
     */
    private var pagedGamesSource: LiveData<PagingData<GameItem>>? = null
    val pagedGames: LiveData<PagingData<GameItem>> = pagedGamesLiveData
    private val recommendationsLiveData = MutableLiveData<List<FilterItem>>()
    val recommendations: LiveData<List<FilterItem>> = recommendationsLiveData
    private val showFilterHintLiveData = MutableLiveData<Boolean>()
    val showFilterHint: LiveData<Boolean> = showFilterHintLiveData

    /**
     * Starts as null, and the filter in searchStringLiveData keeps that initial value from
     * starting a search.
     */
    private val searchInput: MutableStateFlow<String?> = MutableStateFlow(null)
    private val searchQueryState: MutableStateFlow<String> = MutableStateFlow("")
    val searchQueryFlow: StateFlow<String> = searchQueryState.asStateFlow()
    // every new non-null search text starts a search
    val searchStringLiveData: LiveData<String?> = searchInput
        .filter { it != null }
        .distinctUntilChanged()
        .onEach { searchGames(it) }
        .asLiveData(viewModelScope.coroutineContext)

    // apply is enabled only while filters are not applied and there is a filter or a search text
    fun updateApplyEnabled() {
        // Example: not applied, filters {PRIORITY}, text "" gives false; typing "a" gives true;
        // checking "free" with empty text also gives true, because the map size becomes 2.
        applyEnabledLiveData.value = filtersAppliedLiveData.value == false &&
                (searchFilters.size > 1 || ((searchInput.value?.length ?: 0) > 0))
    }

    /**
     * Builds a one-element list for the Recommends category, using its label both as the title and
     * inside the show-all text passed to toViewPagingData.
     */
    private suspend fun getRecommendations(): List<CategoryItem> = listOf(GameCategoryType.Recommends).map {
        CategoryItem(
            it,
            resources.getString(R.string.library_category_recommend),
            gamesRepository.getGamesByCategory(it, 3)
                .toViewPagingData(
                    viewModelScope,
                    resources,
                    it,
                    resources.getString(
                        R.string.library_category_show_all_format,
                        resources.getString(R.string.library_category_recommend)
                    )
                )
        )
    }

    /**
     * Rebuilds the filter list from searchFilters, so calling it again after any map change
     * refreshes every checkmark; onlyMail preselects the mailru launcher and then applies it.
     */
    fun loadScreen(onlyMail: Boolean = false) {
        launch {
            isLoggedInLiveData.value = authRepository.isLoggedIn()
            // When logged in, searchQueryFlow is set to the name returned by getUserInfo.
            if (isLoggedInLiveData.value == true) searchQueryState.value = userRepository.getUserInfo().name
            val items: MutableList<FilterItem> = mutableListOf()
            // When SearchFlags.DISABLED is true, the FilterType header rows and the whole sort
            // group are left out, and only the other checkbox rows remain.
            val isTabletLayout = SearchFlags.DISABLED
            if (isTabletLayout.not()) items.add(FilterType(resources.getString(R.string.filter_type_feature)))
            // Each row's checked state comes from searchFilters.containsKey on its id, which is
            // why ids here must match the keys onFilterChecked stores.
            items.add(
                CheckboxFilterItem(
                    "free",
                    FilterCheckType.FREE,
                    resources.getString(R.string.filter_item_free),
                    searchFilters.containsKey("free")
                ))
            items.add(
                CheckboxFilterItem(
                    "gamepad_only",
                    FilterCheckType.GAMEPAD_ONLY,
                    resources.getString(R.string.filter_item_gamepad_only),
                    searchFilters.containsKey("gamepad_only")
                ))
            if (isTabletLayout.not()) items.add(FilterType(resources.getString(R.string.filter_type_genre)))
            listOf(
                Pair("racing", R.string.filter_item_racing),
                Pair("action", R.string.filter_item_action),
                Pair("shooter", R.string.filter_item_shooter),
                Pair("adventure", R.string.filter_item_adventures),
                Pair("simulator", R.string.filter_item_simulator),
                Pair("strategy", R.string.filter_item_strategy),
                Pair("mmo", R.string.filter_item_mmo),
            ).forEach { item ->
                items.add(
                    CheckboxFilterItem(
                        item.first,
                        FilterCheckType.GENRE,
                        resources.getString(item.second),
                        searchFilters.containsKey(item.first)
                    )
                )
            }
            if (isTabletLayout.not()) items.add(FilterType(resources.getString(R.string.filter_type_launcher)))
            items.add(
                CheckboxFilterItem(
                    "steam", FilterCheckType.LAUNCHER,
                    resources.getString(R.string.filter_item_steam),
                    searchFilters.containsKey("steam")
                ))
            // preselects the launcher filter when only that launcher is requested
            if (onlyMail) onFilterChecked(FilterCheckType.LAUNCHER, "mailru", true)
            // Added after the onlyMail preselect, so its containsKey check already sees "mailru"
            // and the row is built checked.
            items.add(
                CheckboxFilterItem(
                    "mailru", FilterCheckType.LAUNCHER,
                    resources.getString(R.string.filter_item_mail_ru),
                    searchFilters.containsKey("mailru")
                ))
            if (isTabletLayout.not()) {
                items.add(FilterType(resources.getString(R.string.filter_type_sort)))
                items.add(
                    CheckboxFilterItem(
                        "PRIORITY", FilterCheckType.SORT,
                        resources.getString(R.string.filter_item_sort_default),
                        searchFilters.containsKey("PRIORITY")
                    ))
                items.add(
                    CheckboxFilterItem(
                        "NEW", FilterCheckType.SORT,
                        resources.getString(R.string.filter_item_sort_date),
                        searchFilters.containsKey("NEW")
                    ))
                items.add(
                    CheckboxFilterItem(
                        "ALPHA", FilterCheckType.SORT,
                        resources.getString(R.string.filter_item_sort_abc),
                        searchFilters.containsKey("ALPHA")
                    ))
                items.add(
                    CheckboxFilterItem(
                        "ALPHA_DESC", FilterCheckType.SORT,
                        resources.getString(R.string.filter_item_sort_cba),
                        searchFilters.containsKey("ALPHA_DESC")
                    ))
            }
            filterItemsLiveData.value = items
            // Applied only after the list is published, so searchGames reads a map that already
            // contains the mailru launcher.
            if (onlyMail) onActionApplyClicked()
        }
    }

    fun loadRecommendations() {
        launch {
            // Loads recommendations only when no filter is set beyond the default PRIORITY sort,
            // or the map is empty; choosing NEW alone still gives size 1 but skips them.
            if ((searchFilters.size == 1 && searchFilters.containsKey("PRIORITY")) || searchFilters.size == 0)
                recommendationsLiveData.value = getRecommendations()
        }
    }

    fun onLoginClicked() {
        launch {
            // Uses the login state cached by the last loadScreen rather than asking authRepository
            // again.
            if (isLoggedInLiveData.value == true) events.value = FilterViewState.LoginSucceeded
            else events.value = FilterViewState.LoginRequired
        }
    }

    fun onPlansClicked() {
        launch {
            if (userRepository.hasPlans()) events.value = FilterViewState.PlansAvailable
            else events.value = FilterViewState.PlansRequired
        }
    }

    fun onGameClicked(gameId: Int) {
        launch {
            // When the user is logged in and the tariff is not loaded yet, the load is started in
            // its own launch; the click event is then posted with postValue.
            if (authRepository.isLoggedIn() && tariffRepository.isLoaded().not()) launch { tariffRepository.load() }
            events.postValue(FilterViewState.GameClicked(gameId))
        }
    }

    /**
     * Publishes SearchChanged and then builds the repository query from searchFilters: the FREE
     * and GAMEPAD_ONLY values become booleans, the GENRE and LAUNCHER keys become id lists, and
     * the SORT key picks the order.
     */
    private suspend fun searchGames(query: String?) {
        events.value = FilterViewState.SearchChanged(query)
        // A non-empty query enables the clear button.
        if (!query.isNullOrEmpty()) clearEnabledLiveData.value = true
        val data = gamesRepository.searchGames(
            query,
            searchFilters.containsValue("FREE"),
            searchFilters.containsValue("GAMEPAD_ONLY"),
            searchFilters.filter { it.value == "GENRE" }.keys.toList(),
            searchFilters.filter { it.value == "LAUNCHER" }.keys.toList(),
            SortType.valueOf(
                searchFilters.filter { it.value == "SORT" }.keys
                    .takeIf { it.isNotEmpty() }?.first() ?: "PRIORITY",
            ))
                .map { pagingData ->
                    updateApplyEnabled()
                    // updateApplyEnabled runs on every new PagingData emission; items are remapped
                    // to GameItem from name, image, id and maintenance.
                    pagingData.map { GameItem(it.name, it.image, it.id, it.maintenance) }
                }
                .cachedIn(viewModelScope)
                .asLiveData(viewModelScope.coroutineContext)

        // onActionApplyClicked sets filtersApplied to true only after this call returns, so a
        // search started by Apply reads the earlier value here.
        showFilterHintLiveData.value = filtersAppliedLiveData.value == true && filtersChanged
        // Detaching the previous source keeps an older query from overwriting pagedGames after a
        // newer one starts.
        pagedGamesSource?.let { pagedGamesLiveData.removeSource(it) }
        pagedGamesSource = data
        pagedGamesLiveData.addSource(data) {
            pagedGamesLiveData.value = it
        }
    }

    fun onSearchChanged(text: String) {
        launch {
            // Non-sort filters make the map size exceed 1; posted rather than set directly.
            filtersSelectedLiveData.postValue(searchFilters.size > 1)
            // The value reaches searchGames only if it differs from the last collected text and
            // searchStringLiveData is being observed.
            searchInput.emit(text)
            filtersAppliedLiveData.value = false
            updateApplyEnabled()
        }
    }

    fun onActionApplyClicked() {
        launch {
            sendEvent(FilterViewState.ActionApplyClicked)
            // searchStringLiveData.value is null until the collector has seen any text, and in
            // that case searchGames runs with a null query.
            searchGames(searchStringLiveData.value)
            filtersAppliedLiveData.value = true
        }
    }

    fun onActionClearClicked() {
        launch {
            // Clears retryAction from the base class before resetting, then restores the map to
            // the default state of a single PRIORITY sort entry.
            retryAction = null
            searchFilters.clear()
            searchFilters["PRIORITY"] = "SORT"
            // Emitting "" after non-empty text starts a fresh unfiltered search through
            // searchStringLiveData; if the text was already empty, no new search starts.
            searchInput.emit("")
            updateApplyEnabled()
            // Rebuilding the list unchecks every row, because the map now holds only PRIORITY.
            loadScreen()
        }
    }

    fun onFilterChecked(type: FilterCheckType, id: String, checked: Boolean) {
        // Uses an identity comparison, which works for enum constants because each has a single
        // instance.
        if (type === FilterCheckType.SORT) {
            // Sort filter radio-like behavior
            searchFilters.remove("PRIORITY")
            searchFilters.remove("ALPHA_DESC")
            searchFilters.remove("ALPHA")
            searchFilters.remove("NEW")
            // Example: checking ALPHA leaves {ALPHA: SORT} plus any non-sort filters; unchecking
            // it falls back to {PRIORITY: SORT}, so the map always keeps one sort entry.
            if (checked) searchFilters[id] = type.name
            else searchFilters["PRIORITY"] = type.name
            // The other sort rows must lose their checkmarks, so the list is rebuilt; non-sort
            // toggles skip this because only their own row changes.
            loadScreen()
        } else if (checked) searchFilters[id] = type.name
        else searchFilters.remove(id)
        filtersSelectedLiveData.postValue(searchFilters.size > 1)
        filtersChanged = true
        filtersAppliedLiveData.value = false
        updateApplyEnabled()
        // When SearchFlags.DISABLED is true, every toggle applies at once instead of waiting for
        // the Apply action.
        if (SearchFlags.DISABLED) onActionApplyClicked()
    }
}
