/*
 * A modal dialog offers to buy an overlimit or stay on the free model, showing a title and
 * subtitle from the view model's text flow. Button clicks go to the view model, which emits
 * ScreenEvents that handleEvents turns into navigation or shared event handling. The super call in
 * onCreateView creates the binding, so it must run before listeners and collection use it.
 */
package games.my.cloud.feature_game_open.overlimits

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.R
import games.my.cloud.base.BaseModalDialog
import games.my.cloud.base.Navigation2
import games.my.cloud.base.extentions.handleEvent
import games.my.cloud.feature_game_open.databinding.FragmentOverlimitBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.collect

@AndroidEntryPoint
class OverlimitsFragment : BaseModalDialog<FragmentOverlimitBinding, ScreenEvent>() {

    @Inject
    lateinit var navigation: Navigation2

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentOverlimitBinding
        get() = FragmentOverlimitBinding::inflate

    /**
     * As an expression returning Unit, the when must cover every ScreenEvent case, so a new
     * subtype needs a branch here.
     */
    override fun handleEvents(screenEvent: ScreenEvent): Unit = when (screenEvent) {
        is ScreenEvent.ShowScreenEvent -> {
            handleEvent(screenEvent.event, viewModel)
        }

        ScreenEvent.NavigateLibrary -> {
            navigation.navigate(R.id.action_global_libraryFragment)
        }

        is ScreenEvent.ShowBuyTariff -> {
            // The plan id reaches the buy-on-web destination under the ARG_PLAN_ID key.
            navigation.navigate(
                R.id.action_overlimitsFragment_to_buyOnWebFragment,
                bundleOf(
                    "ARG_PLAN_ID" to screenEvent.planId,
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val result = super.onCreateView(inflater, container, savedInstanceState)
        with(viewModel) {
            // Text is requested again each time the view is created.
            loadText()
        }

        binding!!.actionBuy.setOnClickListener {
            viewModel.buyOverlimit()
        }
        binding!!.actionStay.setOnClickListener {
            viewModel.stayFreeModel()
        }

        // Collection suspends while the lifecycle is below started, so the labels update only
        // while the dialog is visible.
        lifecycleScope.launchWhenStarted {
            viewModel.text.collect { value ->
                binding!!.title.text = value.title
                binding!!.subtitle.text = value.subtitle
            }
        }

        return result
    }

    override val viewModel: OverlimitsViewModel by viewModels()
}
