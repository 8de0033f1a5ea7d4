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
class FeedbackOtherFragment: BaseModalDialog<FragmentFeedbackOtherBinding>() {

    @Inject
    lateinit var navigation: Navigation2

    override val viewModel: OtherViewModel by viewModels()

    override val dialogType: DialogType
        get() = DialogType.CENTER

    /**
     * Any other event type is ignored, since the when has no else branch.
     */
    override fun handleScreenEvent(screenEvent: ScreenEvent) {
        when (screenEvent) {
            is FeedbackState.ErrorState -> {
                handleError(screenEvent.throwable, viewModel)
            }
            FeedbackState.IdleState -> {
                // The keyboard is hidden before closing so it does not stay open after the dialog
                // is gone.
                activity?.hideKeyboard(binding.text.windowToken)
                // The text is read before close() while the binding is still in use; the receiver
                // must look it up under "KEY_TEXT".
                navigation.setResult(binding.text.text.toString(), "KEY_TEXT")
                navigation.close()
            }
        }
    }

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
        binding.actionSend.setOnClickListener { viewModel.onSendClicked() }
        return view
    }
}
