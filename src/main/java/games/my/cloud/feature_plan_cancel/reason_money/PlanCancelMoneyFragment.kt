/*
 * Shows a cancellation screen with a header and two action buttons, all driven by the view model.
 * Loading state swaps the buttons for a progress view, and the header text comes from the view
 * model. Button clicks are passed to the view model, and screen events are handled here by showing
 * a dialog, rechecking discounts, confirming or navigating back. Discounts are checked once each
 * time the view is created.
 */
package games.my.cloud.feature_plan_cancel.reason_money

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import games.my.cloud.base.Navigation2
import games.my.cloud.base.extentions.setVisible
import games.my.cloud.base.extentions.showDialog
import games.my.cloud.feature_plan_cancel.databinding.FragmentPlanCancelMoneyBinding
import javax.inject.Inject

class PlanCancelMoneyFragment : HiltPlanCancelMoneyFragment<FragmentPlanCancelMoneyBinding, PlanCancelScreenEvent>() {

    override val viewModel: PlanCancelMoneyViewModel by viewModels()

    @Inject
    lateinit var navigation: Navigation2

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPlanCancelMoneyBinding
        get() = FragmentPlanCancelMoneyBinding::inflate

    override fun handleEvents(screenEvent: PlanCancelScreenEvent) {
        when (screenEvent) {
            is PlanCancelScreenEvent.ShowDialog -> showDialog(screenEvent.dialog, viewModel)
            PlanCancelScreenEvent.CheckDiscounts -> viewModel.checkDiscounts()
            PlanCancelScreenEvent.Confirm -> viewModel.confirm()
            PlanCancelScreenEvent.Close -> {
                // Back is called twice, so Close leaves two screens rather than only this one.
                navigation.back()
                navigation.back()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The non-null assertion throws if the binding is not set after the base onViewCreated.
        val binding = binding!!

        viewModel.checkDiscounts()
        // While loading, both buttons are hidden, so neither action can be tapped until loading
        // ends.
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            binding.actionStay.setVisible(!isLoading)
            binding.actionCancelConfirm.setVisible(!isLoading)
            binding.loading.setVisible(isLoading)
        }
        viewModel.header.observe(viewLifecycleOwner) { info ->
            binding.header.text = info
        }

        binding.actionStay.setOnClickListener { viewModel.closeScreen() }
        binding.actionCancelConfirm.setOnClickListener { viewModel.proceedCancel() }
    }
}
