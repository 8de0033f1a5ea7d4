/*
 * Runs the main settings screen. It shows a list of items whose clicks go to the view model, and
 * turns each SettingsMainState event from the view model into either an embedded section or a
 * navigation call. When the inflated layout has a settingSection container, sections are swapped
 * into it with fragment transactions; otherwise Navigation2 moves to a separate destination.
 * onViewCreated sets up the list, adjusts the view for branding and asks the view model to load.
 * It then starts collectors for navigation events, list items, the profile name, offerwall
 * visibility and the offerwall banner content, all tied to the view lifecycle.
 */
package games.my.cloud.feature_settings.main

import adapters.SettingsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import app.listeners.MenuClickListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import branding.Branding
import core.emptyBundle
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.R
import games.my.cloud.base.BaseFragment
import games.my.cloud.base.BaseNavigation
import games.my.cloud.base.Navigation2
import games.my.cloud.base.extentions.setVisible
import games.my.cloud.base.extentions.showDialog
import games.my.cloud.feature_offerwall.main.OfferwallFragment
import games.my.cloud.feature_settings.databinding.FragmentSettingsMainBinding
import games.my.cloud.feature_settings.notifications.NotificationsSettingsFragment
import games.my.cloud.feature_settings.payments.SettingsPaymentsFragment
import games.my.cloud.feature_settings.profile.ProfileFragment
import games.my.cloud.feature_settings.sessions.SettingsSessionsFragment
import games.my.cloud.feature_settings.ui.OfferwallBannerView
import games.my.cloud.feature_settings.ui.RegularOfferwallBannerView
import games.my.cloud.feature_tariff.current.TariffCurrentFragment
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SettingsMainFragment : BaseFragment<FragmentSettingsMainBinding, SettingsMainState>() {
    override val viewModel: SettingsMainViewModel by viewModels()
    /**
     * Created lazily on first access in onViewCreated; the method reference sends every item click
     * straight to the view model, so the adapter holds no navigation logic.
     */
    private val adapter: SettingsAdapter by lazy { SettingsAdapter(viewModel::onSettingsItemClicked) }
    /**
     * Filled by Hilt; it is both the target of navigate calls and the source of the pending event
     * read in onViewCreated.
     */
    @Inject
    lateinit var navigation: Navigation2

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSettingsMainBinding = FragmentSettingsMainBinding::inflate

    /**
     * Each state maps to one destination. PromoCode and Logout always navigate, even when a side
     * container exists, while ShowDialog hands its payload to showDialog.
     */
    override fun handleEvents(screenEvent: SettingsMainState) {
        when (screenEvent) {
            SettingsMainState.Profile -> {
                // On wide layouts the section is shown next to the list, otherwise it is navigated to
                val settingSection = binding!!.settingSection
                if (settingSection != null) {
                    // replace removes whatever section fragment currently sits in the container,
                    // so only one section is shown at a time; no back stack entry is added, so
                    // Back does not undo the swap.
                    parentFragmentManager.beginTransaction().apply {
                        replace(settingSection.id, ProfileFragment::class.java, emptyBundle())
                    }.commit()
                } else {
                    navigation.navigate(R.id.action_settingsMainFragment_to_profileFragment)
                }
            }

            SettingsMainState.Notifications -> {
                val settingSection = binding!!.settingSection
                if (settingSection != null) {
                    parentFragmentManager.beginTransaction().apply {
                        replace(settingSection.id, NotificationsSettingsFragment::class.java, emptyBundle())
                    }.commit()
                } else {
                    navigation.navigate(R.id.action_settingsMainFragment_to_settingsNotificationsFragment)
                }
            }

            // Has no embedded variant, so it leaves the screen on every layout.
            SettingsMainState.PromoCode -> {
                navigation.navigate(R.id.action_settingsMainFragment_to_promoCodeFragment)
            }

            SettingsMainState.Tariff -> {
                val settingSection = binding!!.settingSection
                if (settingSection != null) {
                    parentFragmentManager.beginTransaction().apply {
                        replace(settingSection.id, TariffCurrentFragment::class.java, emptyBundle())
                    }.commit()
                } else {
                    navigation.navigate(R.id.action_settingsMainFragment_to_tariffCurrentFragment)
                }
            }

            SettingsMainState.Payments -> {
                val settingSection = binding!!.settingSection
                if (settingSection != null) {
                    parentFragmentManager.beginTransaction().apply {
                        replace(settingSection.id, SettingsPaymentsFragment::class.java, emptyBundle())
                    }.commit()
                } else {
                    navigation.navigate(R.id.action_settingsMainFragment_to_settingsPaymentsFragment)
                }
            }

            SettingsMainState.Sessions -> {
                val settingSection = binding!!.settingSection
                if (settingSection != null) {
                    parentFragmentManager.beginTransaction().apply {
                        replace(settingSection.id, SettingsSessionsFragment::class.java, emptyBundle())
                    }.commit()
                } else {
                    navigation.navigate(R.id.action_settingsMainFragment_to_settingsSessionsFragment)
                }
            }

            SettingsMainState.Offerwall -> {
                val settingSection = binding!!.settingSection
                if (settingSection != null) {
                    parentFragmentManager.beginTransaction().apply {
                        replace(settingSection.id, OfferwallFragment::class.java, emptyBundle())
                    }.commit()
                } else {
                    navigation.navigate(R.id.action_settingsMainFragment_to_offerwallFragment)
                }
            }

            // Logout is routed through a navigation destination, so the screen itself performs no
            // logout here.
            SettingsMainState.Logout -> navigation.navigate(R.id.action_settingsMainFragment_to_logoutDialogFragment)

            is SettingsMainState.ShowDialog -> {
                showDialog(this, screenEvent.payload, viewModel)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is attached before the items observer below can submit a list.
        binding!!.settingsList.adapter = adapter

        val whiteLabel = Branding.isWhiteLabel

        if (!whiteLabel) {
            binding!!.appBarFake.setOnClickListener(MenuClickListener(this, 7))
        }
        binding!!.copyright.setVisible(!whiteLabel)
        viewModel.loadScreen()

        viewLifecycleOwner.lifecycleScope.launch {
            // The emitted value is cast to Boolean and then ignored; a non-Boolean emission would
            // throw and end this collector. The decision rests on lastEvent. For example,
            // OFFERWALL acts like a tap on that item and is then cleared, so a later emission does
            // not open it again. A null lastEvent pops the back stack instead, and any other event
            // is left uncleared.
            navigation.events().map { it as Boolean }.onEach {
                if (navigation.lastEvent.value != null) {
                    when (navigation.lastEvent.value) {
                        BaseNavigation.Companion.SUPPORTED_EVENTS.OFFERWALL -> {
                            viewModel.onSettingsItemClicked("OFFERWALL")
                            navigation.clearEvent()
                        }
                        BaseNavigation.Companion.SUPPORTED_EVENTS.NOTIFICATIONS -> {
                            viewModel.onSettingsItemClicked("NOTIFICATIONS")
                            navigation.clearEvent()
                        }

                        else -> {}
                    }
                } else {
                    navigation.popBackStack()
                }
            }.collect()
        }

        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, so
        // the adapter is never fed after that.
        viewModel.itemsLiveData.observe(viewLifecycleOwner, Observer { items ->
            adapter.submitList(items)
        })

        if (!whiteLabel) {
            viewLifecycleOwner.lifecycleScope.launch {
                // flowWithLifecycle pauses collection while the view is below STARTED and restarts
                // the upstream when it returns.
                viewModel.profileNameFlow.onEach { profileName ->
                    binding!!.title.setText(profileName)
                }.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collects for as long as the view's scope is alive, with no STARTED gating. Every
            // true emission calls isIntroOfferwallDone again as well as showing the banner.
            viewModel.offerwallEnabledFlow.onEach { enabled ->
                binding!!.offerwallBanner.setVisible(enabled)
                if (enabled) {
                    viewModel.isIntroOfferwallDone()
                }
            }.collect()
        }

        // launchWhenStarted suspends this block while the view is below STARTED instead of
        // cancelling it.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.introOfferwallPendingFlow.onEach { introPending ->
                binding!!.offerwallBanner.setContent {
                    introPending?.let { isPending ->
                        val modifier = Modifier.clickable { viewModel.onSettingsItemClicked("OFFERWALL") }
                        if (isPending) {
                            OfferwallBannerView(modifier)
                        } else {
                            RegularOfferwallBannerView(modifier)
                        }
                    }
                }
            }.collect()
        }
    }
}
