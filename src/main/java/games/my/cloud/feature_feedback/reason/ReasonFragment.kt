/*
 * Shows the screen where the user picks feedback reason tags after a game stops, then either sends
 * them with a rating and session id or skips. The selected ids and the send-enabled flag live in
 * the view model and are changed from the tag adapter's callback. Button clicks post ReasonState
 * values to viewModel.events, and handleEvents maps each state to navigation or a view-model call.
 * A comment typed on the "other" screen comes back through this destination's back stack entry
 * saved state and is passed to the view model on resume.
 */
package games.my.cloud.feature_feedback.reason

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.fragment.findNavController
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.R
import games.my.cloud.base.BaseFragment
import games.my.cloud.base.Navigation2
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.extentions.setVisible
import games.my.cloud.feature_feedback.adapters.FeedbackTagAdapter
import games.my.cloud.feature_feedback.databinding.FragmentFeedbackReasonBinding
import games.my.cloud.repositories.feedback.RepoGameStopInfo
import javax.inject.Inject

@AndroidEntryPoint
class ReasonFragment : BaseFragment<FragmentFeedbackReasonBinding, ReasonState>() {

    @Inject
    lateinit var navigation: Navigation2

    override val viewModel: ReasonViewModel by viewModels()

    /**
     * Read lazily on first use, so the "stopInfo" argument must be present by then or the !!
     * throws.
     */
    private val stopInfo: RepoGameStopInfo by lazy {
        requireArguments().getParcelable<RepoGameStopInfo>("stopInfo")!!
    }

    private val adapter: FeedbackTagAdapter by lazy {
        // The send button is enabled only while at least one id is selected. Checking tag id 0
        // also posts Idle, which opens the "other" comment screen.
        FeedbackTagAdapter { id, isChecked ->
            if (isChecked) {
                viewModel.selectedIds.add(id)
                if (id == 0) {
                    viewModel.events.value = ReasonState.Idle
                }
            } else {
                viewModel.selectedIds.remove(id)
            }
            viewModel.mutableSendEnabled.value = viewModel.selectedIds.isNotEmpty()
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentFeedbackReasonBinding
        get() = FragmentFeedbackReasonBinding::inflate

    public override fun handleEvents(screenEvent: ReasonState) {
        when (screenEvent) {
            is ReasonState.Error -> handleError(screenEvent.throwable, viewModel)
            ReasonState.Idle -> {
                // Clears any earlier comment before opening the "other" screen, so only a comment
                // returned from that screen is kept.
                viewModel.onCommentChanged("")
                navigation.navigate(R.id.action_reasonFragment_to_feedbackOtherFragment)
            }
            ReasonState.Sent -> navigation.navigate(R.id.action_reasonFragment_to_feedbackSuccessFragment)
            // Bundle.getInt gives 0 when "rating" is absent.
            ReasonState.Sending -> viewModel.onSendClicked(
                rating = requireArguments().getInt("rating"),
                sessionId = stopInfo.sessionId,
            )
            ReasonState.Loading -> viewModel.loadScreenData()
            ReasonState.Missed -> navigation.navigate(R.id.action_global_libraryFragment)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.tagList.adapter = adapter
        // Tags are laid out in rows that wrap onto new lines and are centered horizontally.
        val layoutManager = FlexboxLayoutManager(requireContext())
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.justifyContent = JustifyContent.CENTER
        layoutManager.flexWrap = FlexWrap.WRAP
        binding!!.tagList.layoutManager = layoutManager

        binding!!.actionMiss.setOnClickListener {
            viewModel.onMissClicked()
        }
        binding!!.actionSend.setOnClickListener {
            viewModel.events.value = ReasonState.Sending
        }
        // Swallows clicks so the loading overlay blocks the content underneath
        binding!!.loadingBg.setOnClickListener { }

        viewModel.items.observe(viewLifecycleOwner, { adapter.submitList(it) })
        viewModel.sendEnabled.observe(viewLifecycleOwner, { binding!!.actionSend.isEnabled = it })
        viewModel.loading.observe(viewLifecycleOwner, {
            binding!!.loadingBg.setVisible(it)
            binding!!.loading.setVisible(it)
        })

        // getBackStackEntry throws if reasonFragment is not on the back stack.
        val navBackStackEntry = findNavController().getBackStackEntry(R.id.reasonFragment)
        // Picks up the comment returned by the "other" dialog once this screen is resumed
        val dialogResultObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME &&
                navBackStackEntry.savedStateHandle.contains("other.comment")
            ) {
                // Removing the key means each returned comment is applied once, not again on every
                // later resume.
                viewModel.onCommentChanged(navBackStackEntry.savedStateHandle.remove<String>("other.comment") ?: "")
            }
        }
        // The back stack entry lives longer than this view, so its observer is detached when the
        // view is destroyed. Otherwise each recreated view would add another observer.
        navBackStackEntry.lifecycle.addObserver(dialogResultObserver)
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                navBackStackEntry.lifecycle.removeObserver(dialogResultObserver)
            }
        })

        // Loads only when items were never set, so recreating the view with the retained view
        // model does not reload the screen.
        if (viewModel.items.value == null) viewModel.loadScreenData()
    }
}
