package games.my.cloud.feature_game_open.only_mail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.ScreenEvent
import games.my.cloud.feature_game_open.databinding.FragmentOnlyMailBinding
import viewmodel.DefaultViewModelFactories

/**
 * Base of the "only with a plan" screen: [binding] is valid between onCreateView and
 * onDestroyView, and every event of [getViewModel] goes to [handleScreenEvent].
 */
abstract class BaseScreenFragment : Fragment() {

    /** The screen's view models are built through the app's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnlyMailBinding

    abstract fun getViewModel(): BaseViewModel<out ScreenEvent>

    private var _binding: FragmentOnlyMailBinding? = null
    val binding: FragmentOnlyMailBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = bindingInflater(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getViewModel().getEvents().observe(viewLifecycleOwner) { handleScreenEvent(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    abstract fun handleScreenEvent(screenEvent: ScreenEvent)
}
