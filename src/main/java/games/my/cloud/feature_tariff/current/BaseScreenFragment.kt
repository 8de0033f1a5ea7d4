package games.my.cloud.feature_tariff.current

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import games.my.cloud.base.BaseEvent
import games.my.cloud.base.BaseViewModel
import viewmodel.DefaultViewModelFactories

/**
 * Base of the current tariff screen: [viewBinding] is set between onCreateView and onDestroyView,
 * and the events of [viewModel] go to [handleScreenEvent].
 */
abstract class BaseScreenFragment<T : ViewBinding, VM : BaseViewModel<E>, E : BaseEvent> : Fragment() {

    /** The screen's view models are built through the app's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> T
    abstract val viewModel: VM
    var viewBinding: T? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = bindingInflater(inflater, container, false)
        return viewBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getEvents().observe(viewLifecycleOwner) { handleScreenEvent(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    abstract fun handleScreenEvent(screenEvent: E)
}
