/*
 * Shows the paged sessions history: one adapter, made with the fragment, is reattached to each new
 * view and fed from the view model's paging flow while the view lives. Failures to get the flow or
 * to refresh a page go to the shared error handling with the view model.
 */
package games.my.cloud.feature_settings.sessions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import games.my.cloud.base.BaseFragment
import games.my.cloud.base.Navigation2
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.extentions.showLoadError
import games.my.cloud.feature_settings.adelegates.SessionListItem
import games.my.cloud.feature_settings.adelegates.SessionsHistoryDelegateConfig
import games.my.cloud.feature_settings.adelegates.SessionsHistoryViewCreator
import games.my.cloud.feature_settings.adelegates.SessionsHistoryViewTypeMatcher
import games.my.cloud.feature_settings.databinding.FragmentSettingsSessionsBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ol.ItemGameSessionBinding
import recycler.PagingListAdapter
import wk.AdapterDelegate

/**
 * The user's played sessions, page by page, newest first.
 */
class SettingsSessionsFragment : BaseFragment<FragmentSettingsSessionsBinding, SettingsSessionsState>() {

    @Inject
    lateinit var navigation: Navigation2

    override val viewModel: SettingsSessionsViewModel by viewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSettingsSessionsBinding =
        FragmentSettingsSessionsBinding::inflate

    /**
     * One adapter and its listener serve every view the fragment creates.
     */
    private val adapter = PagingListAdapter(
        AdapterDelegate<SessionListItem, ItemGameSessionBinding>(
            SessionsHistoryViewCreator,
            SessionsHistoryViewTypeMatcher,
            SessionsHistoryDelegateConfig,
        ),
    )

    init {
        // Only a failed refresh, meaning the first load or a reload, shows the load error;
        // failures while appending pages pass by this listener.
        adapter.addLoadStateListener { (it.refresh as? LoadState.Error)?.let { error -> showLoadError(error.error, viewModel) } }
    }

    override fun handleEvents(event: SettingsSessionsState) {
        when (event) {
            is SettingsSessionsState.Error -> handleError(event.throwable, viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.navBack.setOnClickListener { navigation.back() }
        binding!!.list.adapter = adapter
        // Launched in the view's scope, so collection stops at onDestroyView and starts afresh
        // with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            val pages = try {
                viewModel.getSessionsPagedData()
            } catch (e: Exception) {
                // If the paging flow cannot be obtained, the error is reported and nothing is
                // collected.
                return@launch handleError(e, viewModel)
            }
            // collectLatest drops an unfinished submit when a newer page set arrives.
            pages.collectLatest { adapter.submitData(it) }
        }
    }
}
