/*
 * Shows the list of cancellation reasons and turns a tapped reason into navigation. The view model
 * publishes the reason items, and onViewCreated feeds them into the adapter. The adapter's click
 * callback maps a tag id to an event and sends it back through the view model. handleScreenEvent
 * receives those events and either navigates with a bundle of texts and a reason code, or passes
 * errors to handleError.
 */
package games.my.cloud.feature_plan_cancel.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import games.my.cloud.R
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.Navigation2
import games.my.cloud.base.ScreenEvent
import games.my.cloud.base.extentions.handleError
import games.my.cloud.feature_plan_cancel.adapters.FeedbackTagCancelAdapter
import games.my.cloud.feature_plan_cancel.databinding.FragmentPlanCancelMainBinding
import javax.inject.Inject

class PlanCancelMainFragment : BaseScreenFragment() {

    override val bindingInflater: (
        LayoutInflater, ViewGroup?, Boolean
    ) -> FragmentPlanCancelMainBinding get() = FragmentPlanCancelMainBinding::inflate
    /**
     * The base class sees only the generic view model type, so handleScreenEvent casts its events
     * back to PlanCancelMainEvent.
     */
    override val viewModel: BaseViewModel<PlanCancelMainEvent> get() = viewModelDelegate
    private val viewModelDelegate by viewModels<PlanCancelMainViewModel>()
    /**
     * Created on first access, then reused for every later view of this fragment instance.
     */
    private val adapterDelegate: Lazy<FeedbackTagCancelAdapter> = lazy(::initAdapter)
    @Inject
    lateinit var navigation: Navigation2

    override fun handleScreenEvent(screenEvent: ScreenEvent) {
        // The cast throws ClassCastException if any other ScreenEvent type reaches this fragment.
        when (val event = screenEvent as PlanCancelMainEvent) {
            is PlanCancelMainEvent.Error -> {
                handleError(this, event.throwable, viewModelDelegate)
            }

            PlanCancelMainEvent.MoneyNavigationEvent -> {
                // Goes to the money screen with no arguments, unlike the reason branches.
                navigation.navigate(R.id.action_planCancelMainFragment_to_planCancelMoneyFragment)
            }

            // ARG_CODE carries the id of the selected reason
            PlanCancelMainEvent.OtherReasonFirstEvent -> {
                navigation.navigate(
                    R.id.action_planCancelMainFragment_to_planCancelOtherFragment,
                    bundleOf(
                        "ARG_TITLE" to getString(R.string.plan_cancel_title_other),
                        "ARG_SUBTITLE" to getString(R.string.plan_cancel_subtitle_other),
                        "ARG_HINT" to getString(R.string.plan_cancel_hint_other),
                        "ARG_ACTION" to getString(R.string.plan_cancel_action_other),
                        "ARG_SUBTITLE_FINAL" to getString(R.string.plan_cancel_final_subtitle_other),
                        "ARG_CODE" to 1
                    )
                )
            }

            PlanCancelMainEvent.OtherReasonThirdEvent -> {
                // Uses the same texts as the first reason; only ARG_CODE 3 instead of 1 lets the
                // target screen tell the two apart.
                navigation.navigate(
                    R.id.action_planCancelMainFragment_to_planCancelOtherFragment,
                    bundleOf(
                        "ARG_TITLE" to getString(R.string.plan_cancel_title_other),
                        "ARG_SUBTITLE" to getString(R.string.plan_cancel_subtitle_other),
                        "ARG_HINT" to getString(R.string.plan_cancel_hint_other),
                        "ARG_ACTION" to getString(R.string.plan_cancel_action_other),
                        "ARG_SUBTITLE_FINAL" to getString(R.string.plan_cancel_final_subtitle_other),
                        "ARG_CODE" to 3
                    )
                )
            }

            PlanCancelMainEvent.GameReasonEvent -> {
                // Uses the game-specific strings; code 2 matches the id the view model gives its
                // second reason.
                navigation.navigate(
                    R.id.action_planCancelMainFragment_to_planCancelOtherFragment,
                    bundleOf(
                        "ARG_TITLE" to getString(R.string.plan_cancel_title_game),
                        "ARG_SUBTITLE" to getString(R.string.plan_cancel_subtitle_game),
                        "ARG_HINT" to getString(R.string.plan_cancel_hint_game),
                        "ARG_ACTION" to getString(R.string.plan_cancel_action_game),
                        "ARG_SUBTITLE_FINAL" to getString(R.string.plan_cancel_final_subtitle_game),
                        "ARG_CODE" to 2
                    )
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws a NullPointerException if the base class has not set binding by the time
        // super.onViewCreated returns.
        val binding = binding!! as FragmentPlanCancelMainBinding
        binding.reasonList.adapter = adapterDelegate.value
        // Observing with viewLifecycleOwner ties the subscription to this view; LiveData delivers
        // its current value on subscribe, so a recreated view receives the list again.
        viewModelDelegate.reasonsState.observe(viewLifecycleOwner) { reasons ->
            adapterDelegate.value.submitList(reasons)
        }
    }

    private fun initAdapter(): FeedbackTagCancelAdapter {
        // Ids 1 to 3 match those assigned in PlanCancelMainViewModel; any other id falls through
        // the when and does nothing.
        return FeedbackTagCancelAdapter { tagId: Int ->
            when (tagId) {
                1 -> viewModelDelegate.sendEvent(PlanCancelMainEvent.OtherReasonFirstEvent)
                2 -> viewModelDelegate.sendEvent(PlanCancelMainEvent.GameReasonEvent)
                // For example, tapping the item with id 3 sends OtherReasonThirdEvent, which
                // handleScreenEvent turns into navigation with ARG_CODE 3.
                3 -> viewModelDelegate.sendEvent(PlanCancelMainEvent.OtherReasonThirdEvent)
            }
        }
    }
}
