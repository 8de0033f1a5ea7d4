/*
 * Shows a free-text reason form whose title, subtitle, hint and button label come from string
 * arguments, and writes each edit into the view model's message. The send button is enabled only
 * while that message has a non-blank character, and a tap submits it with the integer ARG_CODE.
 * The view model answers with SendMessage, which opens the final confirmation, or with Error. The
 * text is kept in the view model rather than the view.
 */
package games.my.cloud.feature_plan_cancel.reason_other

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import games.my.cloud.R
import games.my.cloud.base.Navigation2
import games.my.cloud.base.extentions.handleError
import games.my.cloud.feature_plan_cancel.databinding.FragmentPlanCancelOtherBinding
import games.my.cloud.feature_plan_cancel.reason_final.PlanCancelFinalFragment
import javax.inject.Inject

/**
 * The reason in the user's own words: texts and the reason's code come from the reasons screen
 * (ARG_*); the action submits it and asks for the final confirmation.
 */
internal class PlanCancelOtherFragment : HiltPlanCancelOtherFragment<FragmentPlanCancelOtherBinding, PlanCancelState>() {

    @Inject
    lateinit var navigation: Navigation2

    override val viewModel: PlanCancelOtherViewModel by viewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPlanCancelOtherBinding
        get() = FragmentPlanCancelOtherBinding::inflate

    /**
     * SendMessage passes on only this screen's ARG_SUBTITLE_FINAL string, which may be null, as
     * the final screen's ARG_SUBTITLE.
     */
    override fun handleEvents(event: PlanCancelState) {
        when (event) {
            PlanCancelState.EmptyState -> Unit
            is PlanCancelState.SendMessage -> navigation.navigate(
                R.id.action_planCancelOtherFragment_to_planCancelFinalFragment,
                bundleOf(PlanCancelFinalFragment.ARG_SUBTITLE to requireArguments().getString("ARG_SUBTITLE_FINAL"))
            )
            is PlanCancelState.Error -> handleError(event.throwable, viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        // requireArguments throws IllegalStateException when there are no arguments; a missing key
        // only leaves that view's text null.
        val arguments = requireArguments()
        binding.title.text = arguments.getString("ARG_TITLE")
        binding.subtitle.text = arguments.getString("ARG_SUBTITLE")
        binding.messageContainer.hint = arguments.getString("ARG_HINT")
        binding.actionSend.text = arguments.getString("ARG_ACTION")
        // A null Editable becomes "", so message never gets null from here.
        binding.message.addTextChangedListener(afterTextChanged = { viewModel.message.value = it?.toString().orEmpty() })
        viewModel.message.observe(viewLifecycleOwner, PlanCancelOtherObserver<String>(0) {
            // Example: "  " is blank and keeps the button disabled, while "too costly" enables it;
            // the starting "" keeps it disabled until the user types.
            binding.actionSend.isEnabled = it.isNotBlank()
        })
        // Bundle.getInt gives 0 when ARG_CODE is absent.
        binding.actionSend.setOnClickListener { viewModel.submitReason(arguments.getInt("ARG_CODE")) }
    }
}
