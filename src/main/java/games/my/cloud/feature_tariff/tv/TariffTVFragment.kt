/*
 * Shows the TV tariff screen as three tabs built here: the current plan, the hour packages and the
 * tariffs. Selecting a tab goes through showTab, which stores the position in Compose state and
 * shows either the view-based hour carousel or the Compose content. TariffTVViewModel feeds the
 * current plan and the hours, and TariffPickerViewModel feeds the tariff cards. Every purchase
 * choice from either one leads to the QR buy screen. The tabs must be added in the order of the
 * TAB_ constants, and showTab must be called once at the end, because nothing else shows the first
 * tab.
 */
package games.my.cloud.feature_tariff.tv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayout
import games.my.cloud.R
import games.my.cloud.base.BaseFragment
import games.my.cloud.base.Navigation2
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.ui.theme.CloudTheme
import games.my.cloud.feature_tariff.adapters.ScaleLayoutManager
import games.my.cloud.feature_tariff.adapters.TariffHourDelegationAdapter
import games.my.cloud.feature_tariff.databinding.FragmentTariffTvBinding
import games.my.cloud.feature_tariff.picker.PickerFragmentLandscape
import games.my.cloud.feature_tariff.picker.TariffPickerEvent
import games.my.cloud.feature_tariff.picker.TariffPickerViewModel
import games.my.cloud.feature_tariff.tv.views.CurrentTariffTV
import javax.inject.Inject

/**
 * The tariffs on TV, in three tabs: the current plan, the hour packages (a carousel) and the
 * tariffs. Buying goes to the website by a QR code.
 */
class TariffTVFragment : BaseFragment<FragmentTariffTvBinding, TariffTVEvent>() {

    @Inject
    lateinit var navigation: Navigation2

    override val viewModel: TariffTVViewModel by viewModels()
    /**
     * Created lazily and scoped to this fragment. It is first touched when its events are observed
     * below, and its init starts loading the tariffs at that moment.
     */
    private val pickerViewModel: TariffPickerViewModel by viewModels()
    /**
     * Compose state, so changing it recomposes the content. It holds a tab position, one of the
     * TAB_ constants.
     */
    private val selectedTab = mutableStateOf(TAB_CURRENT)

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentTariffTvBinding
        get() = FragmentTariffTvBinding::inflate

    override fun handleEvents(event: TariffTVEvent) {
        when (event) {
            is TariffTVEvent.Error -> handleError(event.throwable, viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        // The order of this list fixes the tab positions and must match TAB_CURRENT, TAB_HOURS and
        // TAB_TARIFFS.
        listOf(R.string.tariff_tv_tab_current, R.string.tariff_tv_tab_hours, R.string.tariff_tv_tab_tariffs).forEach {
            binding.tabs.addTab(binding.tabs.newTab().setText(it))
        }
        // The listener is attached after the tabs are added, so adding them calls no showTab. The
        // initial tab is shown by the explicit call at the end.
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showTab(tab.position)
            // Reselecting a tab changes nothing, since it is already shown.
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })

        // The adapter's callback leaves this screen and returns to the previous one.
        val hourAdapter = TariffHourDelegationAdapter { navigation.back() }
        binding.hourList.layoutManager = ScaleLayoutManager(requireContext())
        binding.hourList.adapter = hourAdapter
        viewModel.hours.observe(viewLifecycleOwner) { hourAdapter.submitList(it) }
        // Opened without arguments, so after a purchase BuyTariffTVFragment goes on to the library
        // rather than back here.
        binding.hourActionBuy.setOnClickListener { navigation.navigate(R.id.buyTariffTVFragment) }

        // On TV both the store path and the website path go to the QR buy screen. The tariff id in
        // the event is not passed on, and events not listed are ignored.
        pickerViewModel.getEvents().observe(viewLifecycleOwner) { event ->
            when (event) {
                is TariffPickerEvent.OpenTypePicker, is TariffPickerEvent.OpenBuyOnWeb ->
                    navigation.navigate(R.id.buyTariffTVFragment)
                TariffPickerEvent.OpenPromocode -> navigation.navigate(R.id.action_global_PromocodeFragment)
                is TariffPickerEvent.Error -> handleError(event.throwable, pickerViewModel)
                else -> Unit
            }
        }

        binding.content.setContent {
            CloudTheme {
                // Null while loading or when the user has no plan. The card then shows the
                // no-tariff text and offers no overtime.
                val plan by viewModel.currentPlan.observeAsState(null)
                val focusRequester = remember { FocusRequester() }
                val middleTariffFocusRequester = remember { FocusRequester() }
                // TAB_HOURS has no branch, so nothing is composed for it; showTab hides this view
                // on that tab anyway.
                when (selectedTab.value) {
                    TAB_CURRENT -> CurrentTariffTV(
                        isAbleToBuyOvertime = plan?.overlimitAvailable == true,
                        tariffName = plan?.name ?: stringResource(R.string.tariff_current_none),
                        tariffTitleString = plan?.description.orEmpty(),
                        onBackPressed = { navigation.back() },
                        onChangeTariffPressed = { binding.tabs.getTabAt(TAB_TARIFFS)?.select() },
                        onBuyTimePressed = { binding.tabs.getTabAt(TAB_HOURS)?.select() }
                    )
                    TAB_TARIFFS -> PickerFragmentLandscape(
                        pickerViewModel, requireContext().applicationContext, binding.root,
                        focusRequester, middleTariffFocusRequester
                    )
                }
            }
        }
        // TabLayout reports -1 when no tab is selected, and that is clamped to the current-plan
        // tab. Otherwise the tab already selected is shown.
        showTab(binding.tabs.selectedTabPosition.coerceAtLeast(TAB_CURRENT))
    }

    private fun showTab(position: Int) {
        selectedTab.value = position
        // The two visibilities are set together, so exactly one of the hour group and the Compose
        // content is visible.
        binding!!.hoursGroup.isVisible = position == TAB_HOURS
        binding!!.content.isVisible = position != TAB_HOURS
    }

    private companion object {
        const val TAB_CURRENT = 0
        const val TAB_HOURS = 1
        const val TAB_TARIFFS = 2
    }
}
