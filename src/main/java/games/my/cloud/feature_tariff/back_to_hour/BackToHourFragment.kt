/*
 * Shows a confirmation screen whose cancel button goes back and whose confirm button navigates to
 * planCancelMainFragment. The BackViewModel is handed to the base class through provideViewModel.
 * Any ErrorEvent it sends arrives in onScreenEvent and is logged.
 */
package games.my.cloud.feature_tariff.back_to_hour

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import databinding.FragmentBackToHourBinding
import games.my.cloud.R
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.Navigation2
import games.my.cloud.base.ScreenEvent
import timber.log.Timber

class BackToHourFragment : BaseScreenFragment<FragmentBackToHourBinding>() {

    private val viewModel by viewModels<BackViewModel>()

    /**
     * Must be set before either button is clicked; the click handlers read it at click time, and
     * reading a lateinit property before assignment throws.
     */
    lateinit var navigation: Navigation2

    override fun bindingInflater() = FragmentBackToHourBinding::inflate

    override fun provideViewModel(): BaseViewModel<*> {
        return viewModel
    }

    override fun onScreenEvent(screenEvent: ScreenEvent) {
        // The cast assumes only BackScreenEvent instances reach this fragment; any other
        // ScreenEvent throws ClassCastException here.
        when (val event = screenEvent as BackScreenEvent) {
            is BackScreenEvent.ErrorEvent -> {
                Timber.e(event.throwable)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binding.actionCancel.setOnClickListener { navigation.back() }
        binding.actionConfirm.setOnClickListener { navigation.navigate(R.id.planCancelMainFragment) }
        return view
    }

    companion object {
        const val INITIAL_VALUE = 0
    }

}
