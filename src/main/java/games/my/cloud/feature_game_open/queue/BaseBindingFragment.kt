package games.my.cloud.feature_game_open.queue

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
 * Base of the queue screen: the binding is valid between onCreateView and onDestroyView, and each
 * event of [viewModel] goes to [handleScreenEvent].
 */
abstract class BaseBindingFragment<B : ViewBinding, VM : BaseViewModel<E>, E : ScreenEvent> : Fragment() {

    /** The screen's view models are built through the app's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> B
    abstract val viewModel: VM

    private var binding: B? = null
    fun getBinding(): B = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = bindingInflater(inflater, container, false)
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getEvents().observe(viewLifecycleOwner) { handleScreenEvent(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    abstract fun handleScreenEvent(screenEvent: E)
}
