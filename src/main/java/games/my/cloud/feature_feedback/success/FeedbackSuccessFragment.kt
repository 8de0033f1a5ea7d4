/*
 * Shows the feedback success screen and reacts to the events its SuccessViewModel emits. Once the
 * view exists, it asks the view model to start a one-second wait. A Close event then calls
 * navigation.openGames(), so navigation must be set by then. Error events are passed, together
 * with the view model, to the shared handleError extension.
 */
package games.my.cloud.feature_feedback.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import games.my.cloud.base.BaseFragment
import games.my.cloud.base.Navigation2
import games.my.cloud.base.extentions.handleError
import games.my.cloud.feature_feedback.databinding.FragmentFeedbackSuccessBinding

class FeedbackSuccessFragment : BaseFragment<FragmentFeedbackSuccessBinding, FeedbackSuccessEvent>() {

    override val viewModel by viewModels<SuccessViewModel>()
    /**
     * This must be assigned before a Close event arrives, or navigation.openGames() throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navigation: Navigation2

    override val bindingInflater: (inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> FragmentFeedbackSuccessBinding
        get() = FragmentFeedbackSuccessBinding::inflate

    override fun handleEvents(screenEvent: FeedbackSuccessEvent) {
        // Sealed, so the when needs no else branch.
        when (screenEvent) {
            is FeedbackSuccessEvent.Error -> {
                // These events are posted by the view model's errorHandler.
                handleError(screenEvent.throwable, viewModel)
            }
            FeedbackSuccessEvent.Close -> {
                navigation.openGames()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on each view creation, so a recreated view starts a fresh one-second wait and can
        // get a second Close.
        viewModel.loadScreen()
    }
}
