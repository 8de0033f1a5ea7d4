/*
 * Shows the current plan screen. It inflates a view binding, draws a Compose banner into one of
 * its views, and mirrors the view model's LiveData values and one Flow onto the text and
 * visibility of its views. handleScreenEvent turns screen events into content binding, navigation
 * or a reload. A reload also runs on view creation, and when a "refresh" result of true arrives
 * through Navigation2 while the fragment is resumed. Phones and tablets get different navigation
 * targets, chosen by the isTablet boolean resource.
 */
package games.my.cloud.feature_tariff.current

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import games.my.cloud.R
import games.my.cloud.base.Navigation2
import javax.inject.Inject
import games.my.cloud.base.extentions.bindContentSlot
import games.my.cloud.base.extentions.setVisible
import games.my.cloud.base.ui.theme.ThemeColors
import games.my.cloud.base.ui.theme.CloudTheme as cloudTheme
import games.my.cloud.base.ui.theme.angledGradientBackground as gradientBackground
import games.my.cloud.feature_tariff.databinding.FragmentTariffCurrentBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class TariffCurrentFragment :
    BaseScreenFragment<FragmentTariffCurrentBinding, TariffCurrentViewModel, PlanCancelScreenEvent>() {

    override val viewModel: TariffCurrentViewModel by viewModels()
    /**
     * Throws if viewBinding is null. Every use here runs from onViewCreated, from view listeners,
     * or from observers tied to viewLifecycleOwner.
     */
    private val binding get() = viewBinding!!
    /**
     * Must be injected before onViewCreated and onResume, since both use it at once.
     */
    @Inject
    lateinit var navigation: Navigation2

    override fun handleScreenEvent(screenEvent: PlanCancelScreenEvent) {
        when (screenEvent) {
            is PlanCancelScreenEvent.Action -> {
                bindContentSlot(screenEvent.payload, viewModel)
            }
            PlanCancelScreenEvent.OpenLibrary -> {
                navigation.navigate(R.id.action_global_libraryFragment)
            }
            PlanCancelScreenEvent.Refresh -> {
                // Uses the same loadScreenData call that runs when the view is created.
                viewModel.loadScreenData()
            }
            is PlanCancelScreenEvent.BuyOnWeb -> {
                // A tablet shows this screen in the settings or on its own, so it goes by
                // destination. Both pass the plan id under "ARG_PLAN_ID".
                if (resources.getBoolean(R.bool.isTablet)) {
                    navigation.navigate(
                        R.id.buyOnWebFragment,
                        bundleOf("ARG_PLAN_ID" to screenEvent.planId)
                    )
                } else {
                    navigation.navigate(
                        R.id.action_tariffCurrentFragment_to_buyOnWebFragment,
                        bundleOf("ARG_PLAN_ID" to screenEvent.planId)
                    )
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Removes the observer added in onResume. Without this, each resume would stack one more
        // observer, and one result could trigger several reloads.
        navigation.getResult<Boolean>("refresh").removeObservers(viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()

        // Only true triggers a reload. The result is cleared first so it is not delivered again on
        // the next resume. For example, a refresh of true set on return from another screen
        // reloads once, while false is ignored and left in place.
        navigation.getResult<Boolean>("refresh").observe(viewLifecycleOwner) { refresh ->
            if (refresh) {
                navigation.clearResult(R.id.tariffCurrentFragment, "refresh")
                viewModel.loadScreenData()
            }
        }
    }

    @Composable
    private fun renderBanner() {
        // The isTablet resource picks the navigation target and padding. Banner height instead
        // goes by the current screen width.
        val isTablet = LocalContext.current.resources.getBoolean(R.bool.isTablet)

        cloudTheme {
            val tablet = LocalConfiguration.current
            // Clipping comes first, so the gradient and the click area stay inside corners rounded
            // at 10 percent of the size.
            val clipped = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10))
            BoxWithConstraints(
                modifier = clipped
                    .then(clipped.gradientBackground(ThemeColors.bannerGradient))
                    .height(if (tablet.screenWidthDp < 600) 64.dp else 44.dp)
                    .clickable {
                        if (isTablet) {
                            navigation.navigate(R.id.tariffPickerFragment)
                        } else {
                            navigation.navigate(R.id.action_tariffCurrentFragment_to_tariffPickerFragment)
                        }
                    }
                    .padding(
                        start = if (isTablet) 0.dp else dimensionResource(R.dimen.margin_view_screen),
                        end = if (isTablet) 0.dp else dimensionResource(R.dimen.margin_view_screen)
                    ),
                contentAlignment = Alignment.Center
            ) {
                tariffCurrentBoxContent()
            }
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentTariffCurrentBinding
        get() = FragmentTariffCurrentBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            tariffCurrentComposeView.setContent {
                cloudTheme {
                    Surface {
                        renderBanner()
                    }
                }
            }

            // navBack is nullable, so this layout variant may not contain it, and then no listener
            // is set.
            navBack?.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            // Consumes clicks while the loading overlay is shown
            loadingBg.setOnClickListener { }
            // By destination: on a tablet this screen is a section of the settings screen.
            actionTariffs.setOnClickListener { navigation.navigate(R.id.tariffPickerFragment) }
            // Unlike the banner and the BuyOnWeb event, this uses the same destination on phones
            // and tablets.
            actionCancel.setOnClickListener { navigation.navigate(R.id.planCancelMainFragment) }
            actionOverlimit.setOnClickListener {
                viewModel.buyOverlimit()
            }
        }

        // Runs on every view creation, so returning from the back stack also reloads.
        viewModel.loadScreenData()

        viewModel.leftValue.observe(viewLifecycleOwner) {
            // Null and empty both hide the group. Null text becomes an empty string.
            binding.leftGroup.setVisible(!it.isNullOrEmpty())
            binding.leftValue.text = it ?: ""
        }
        viewModel.playedValue.observe(viewLifecycleOwner) {
            binding.playedValue.text = it
        }
        viewModel.currentTitle.observe(viewLifecycleOwner) {
            binding.currentTitle.text = it
        }
        viewModel.currentDescription.observe(viewLifecycleOwner) {
            binding.currentDescription.text = it
        }
        // This Flow is collected in the view lifecycle scope, so collection stops when the view is
        // destroyed. Unlike the LiveData observers, it keeps collecting while the fragment is
        // stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.cancelVisible.onEach {
                binding.actionCancel.setVisible(it)
            }.collect()
        }
        viewModel.playedVisible.observe(viewLifecycleOwner) {
            binding.playedGroup.setVisible(it)
        }
        viewModel.tariffsActionText.observe(viewLifecycleOwner) {
            binding.actionTariffs.setText(it)
        }
        viewModel.overlimitVisible.observe(viewLifecycleOwner) {
            binding.actionOverlimit.setVisible(it)
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            // The overlay and the indicator are shown and hidden together. The overlay's empty
            // click listener blocks the buttons below while loading.
            binding.loadingBg.setVisible(it)
            binding.loading.setVisible(it)
        }
    }
}
