package games.my.cloud.feature_settings.payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import games.my.cloud.R
import games.my.cloud.base.BaseFragment
import games.my.cloud.base.Navigation2
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.extentions.showLoadError
import games.my.cloud.feature_settings.adelegates.PaymentHistoryItem
import games.my.cloud.feature_settings.adelegates.paymentHistoryAdapterDelegate
import games.my.cloud.feature_settings.adelegates.paymentHistoryCardAdapterDelegate
import games.my.cloud.feature_settings.adelegates.paymentHistoryHeaderAdapterDelegate
import games.my.cloud.feature_settings.databinding.FragmentSettingsPaymentsBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import recycler.ListAdapter
import recycler.PagingListAdapter

/**
 * Payment information: the card the user pays with (a tap opens the card picker) above the
 * history of payments, page by page; a tapped payment opens its details.
 */
class SettingsPaymentsFragment : BaseFragment<FragmentSettingsPaymentsBinding, ViewState>() {

    @Inject
    lateinit var navigation: Navigation2

    override val viewModel: SettingsPaymentsViewModel by viewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSettingsPaymentsBinding =
        FragmentSettingsPaymentsBinding::inflate

    private val cardAdapter = ListAdapter(
        paymentHistoryHeaderAdapterDelegate(),
        paymentHistoryCardAdapterDelegate { navigation.navigate(R.id.paymentPickerFragment) },
    )

    private val historyAdapter = PagingListAdapter(paymentHistoryAdapterDelegate(::openDetails))

    init {
        historyAdapter.addLoadStateListener { (it.refresh as? LoadState.Error)?.let { error -> showLoadError(error.error, viewModel) } }
    }

    override fun handleEvents(event: ViewState) {
        when (event) {
            is ViewState.Error -> handleError(event.throwable, viewModel)
            ViewState.Loading -> Unit
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.navBack.setOnClickListener { navigation.back() }
        binding!!.cards.adapter = cardAdapter
        binding!!.list.adapter = historyAdapter
        // The view model fills the list it has published: a copy is handed on each time.
        viewModel.items.observe(viewLifecycleOwner) { cardAdapter.submitList(it.toList()) }
        viewLifecycleOwner.lifecycleScope.launch {
            val pages = try {
                viewModel.getPaymentHistoryPagedData()
            } catch (e: Exception) {
                return@launch handleError(e, viewModel)
            }
            pages.collectLatest { historyAdapter.submitData(it) }
        }
        // The main card is loaded now and again each time this screen is back on top (the card
        // picker closed).
        val home = findNavController().currentDestination?.id
        viewLifecycleOwner.lifecycleScope.launch {
            findNavController().currentBackStackEntryFlow.collect { if (it.destination.id == home) viewModel.loadScreen() }
        }
    }

    /** On a tablet the details replace this screen in the settings pane; Back brings it again. */
    private fun openDetails(id: String?) {
        val payment = historyAdapter.snapshot().items.filterIsInstance<PaymentHistoryItem>().find { it.id == id } ?: return
        val args = bundleOf("name" to payment.name, "time" to payment.time, "amount" to payment.amount)
        if (resources.getBoolean(R.bool.isTablet)) {
            parentFragmentManager.beginTransaction()
                .replace(this.id, SettingsPaymentsDetailsFragment::class.java, args)
                .addToBackStack(null)
                .commit()
        } else {
            navigation.navigate(R.id.settingsPaymentsDetailsFragment, args)
        }
    }
}
