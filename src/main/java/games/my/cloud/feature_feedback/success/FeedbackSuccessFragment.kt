package games.my.cloud.feature_feedback.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.Navigation2
import games.my.cloud.base.ScreenEvent
import games.my.cloud.base.extentions.handleError
import games.my.cloud.feature_feedback.databinding.FragmentFeedbackSuccessBinding

class FeedbackSuccessFragment : BaseScreenFragment() {

    val viewModel by viewModels<SuccessViewModel>()
    /**
     * This must be assigned before a Close event arrives, or navigation.close() throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navigation: Navigation2

    override fun baseViewModel(): BaseViewModel<*> = viewModel
    override val bindingInflater: (inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> FragmentFeedbackSuccessBinding
        get() = FragmentFeedbackSuccessBinding::inflate

    override fun handleEvent(screenEvent: ScreenEvent) {
        // The cast throws ClassCastException for any event that is not a FeedbackSuccessEvent;
        // after it, the when needs no else branch.
        when (screenEvent as FeedbackSuccessEvent) {
            is FeedbackSuccessEvent.Error -> {
                handleError(screenEvent.throwable, viewModel)
            }
            FeedbackSuccessEvent.Close -> {
                navigation.close()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadScreen()
    }
}
