package games.my.cloud.feature_settings.promocode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.ScreenEvent
import viewmodel.DefaultViewModelFactories

/**
 * Base of the promo code screen: [binding] is valid between onCreateView and onDestroyView, and
 * every event of [viewModel] goes to [onScreenEvent].
 */
abstract class BaseScreenFragment<T : ViewBinding, VM : BaseViewModel<out ScreenEvent>> : Fragment() {

    /** The screen's view models are built through the app's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> T
    abstract val viewModel: VM

    private var _binding: T? = null
    val binding: T get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = bindingInflater(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getEvents().observe(viewLifecycleOwner) { onScreenEvent(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    abstract fun onScreenEvent(screenEvent: ScreenEvent)
}
