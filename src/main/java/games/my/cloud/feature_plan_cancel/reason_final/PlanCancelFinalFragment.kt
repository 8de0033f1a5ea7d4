/*
 * Shows the last step of cancelling a plan, with a subtitle taken from the fragment arguments, a
 * stay button and a confirm button. Both buttons hand off to the view model, whose loading state
 * disables them and shows the loading view while a cancel runs. The view model answers through
 * handleEvents: an error is shown, and a close sets a result and goes back.
 */
package games.my.cloud.feature_plan_cancel.reason_final

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import games.my.cloud.base.BaseFragment
import games.my.cloud.base.Navigation2
import games.my.cloud.base.ScreenEvent
import games.my.cloud.base.extentions.setVisible
import games.my.cloud.base.extentions.showError
import games.my.cloud.feature_plan_cancel.databinding.FragmentPlanCancelFinalBinding
import javax.inject.Inject

class PlanCancelFinalFragment : BaseFragment<FragmentPlanCancelFinalBinding, PlanCancelFinalEvent>() {
    override val viewModel: PlanCancelFinalViewModel by viewModels()

    @Inject
    lateinit var navigation: Navigation2

    override fun handleEvents(screenEvent: PlanCancelFinalEvent) {
        // Each path that ends the screen, stay or a successful cancel, arrives as Close, so the
        // previous screen gets the same true "refresh" result in both cases.
        when (val event = screenEvent as PlanCancelFinalEvent) {
            PlanCancelFinalEvent.Close -> {
                navigation.setResult(true, "refresh")
                navigation.back()
            }
            is PlanCancelFinalEvent.Error -> showError(this, event.throwable, viewModel)
            // Runs the same cancel as the confirm button, so the loading state applies here too.
            PlanCancelFinalEvent.ConfirmCancel -> viewModel.onCancelConfirm()
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPlanCancelFinalBinding
        get() = FragmentPlanCancelFinalBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!

        // requireArguments throws when the fragment has no arguments bundle; a bundle without the
        // key gives an empty subtitle.
        binding.subtitle.text = requireArguments().getString(ARG_SUBTITLE, "")

        // Both buttons are disabled while loading is true, so another tap cannot start a second
        // cancel before the first one finishes.
        viewModel.isLoading.observe(viewLifecycleOwner, { isLoading ->
            binding.actionStay.isEnabled = !isLoading
            binding.actionCancelConfirm.isEnabled = !isLoading
            binding.loading.setVisible(isLoading)
        })

        binding.actionStay.setOnClickListener {
            viewModel.onStayClicked()
        }
        binding.actionCancelConfirm.setOnClickListener {
            viewModel.onCancelConfirm()
        }
    }

    companion object {
        const val ARG_SUBTITLE = "ARG_SUBTITLE"
    }
}
