/*
 * Opens the support widget in a dark theme once the screen is started, and hands it a result
 * consumer that holds this fragment. Errors reported to the view model come back as screen events
 * and go to the shared error handler.
 */
package games.my.cloud.feature_settings.help

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.Navigation2
import games.my.cloud.base.extentions.handleError
import games.my.cloud.feature_settings.databinding.FragmentHelpBinding
import games.my.mrgs.support.MRGSMyGamesSupport
import games.my.mrgs.support.MRGSMyGamesSupportWidgetConfig
import javax.inject.Inject

class HelpFragment : HiltHelpFragment() {
    @Inject lateinit var navigation: Navigation2
    private val viewModel: HelpViewModel by viewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentHelpBinding
        get() = FragmentHelpBinding::inflate

    override fun getViewModel(): BaseViewModel<*> {
        return viewModel
    }

    /**
     * Error is the only HelpScreenEvent subtype, so the when needs only one branch; handleError is
     * also given the view model.
     */
    override fun handleScreenEvent(screenEvent: HelpScreenEvent) {
        when (screenEvent) {
            is HelpScreenEvent.Error -> handleError(screenEvent.throwable, viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Holds the show call until the lifecycle is at least STARTED, so the widget is not opened
        // while the screen is stopped.
        lifecycleScope.launchWhenStarted {
            MRGSMyGamesSupportWidgetConfig.newInstance()
                .apply { setTheme(MRGSMyGamesSupport.WidgetTheme.DARK) }
                .let {
                    MRGSMyGamesSupport.getInstance().show(
                        activity as Activity,
                        it,
                        HelpResultConsumer(this@HelpFragment)
                    )
                }
        }
    }

    /**
     * Internal, so other classes in this module can close the screen through the injected
     * navigation.
     */
    internal fun navigateBack() {
        navigation.back()
    }
}
