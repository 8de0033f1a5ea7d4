/*
 * A centered modal dialog where the user types free-text feedback. The send button calls
 * viewModel.onSendClicked, which answers with IdleState. On that event the fragment hides the
 * keyboard, hands the typed text back through navigation.setResult, and leaves with
 * navigation.back. Error events are passed to handleError together with the view model.
 */
package games.my.cloud.feature_feedback.other

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.base.BaseModalDialog
import games.my.cloud.base.Navigation2
import games.my.cloud.base.ScreenEvent
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.extentions.hideKeyboard
import games.my.cloud.feature_feedback.databinding.FragmentFeedbackOtherBinding
import javax.inject.Inject

@AndroidEntryPoint
class FeedbackOtherFragment: BaseModalDialog<FragmentFeedbackOtherBinding, FeedbackState>() {

    @Inject
    lateinit var navigation: Navigation2

    override val viewModel: OtherViewModel by viewModels()

    override fun getDialogType(): DialogType
        = DialogType.CENTER

    /**
     * Either error case goes to handleError.
     */
    override fun handleEvents(screenEvent: FeedbackState) {
        when (screenEvent) {
            is FeedbackState.Error -> handleError(screenEvent.throwable, viewModel)
            is FeedbackState.ErrorState -> {
                handleError(screenEvent.throwable, viewModel)
            }
            FeedbackState.IdleState -> {
                // The view must still exist when IdleState arrives, because binding is
                // dereferenced with !! both here and below.
                activity?.hideKeyboard(binding!!.text.windowToken)
                // The text is read before close() while the binding is still in use; the receiver
                // must look it up under "other.comment".
                navigation.setResult(binding!!.text.text.toString(), "other.comment")
                // Navigation goes back only after the result is set, so the returned text is
                // already stored for the receiving screen.
                navigation.back()
            }
        }
    }

    /**
     * The base dialog uses this generated inflate function to create the binding.
     */
    override val bindingInflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> FragmentFeedbackOtherBinding
        get() = FragmentFeedbackOtherBinding::inflate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The listener is attached after super.onCreateView, which is expected to have filled in
        // binding before it is dereferenced here.
        binding!!.actionSend.setOnClickListener { viewModel.onSendClicked() }
        return view
    }
}
