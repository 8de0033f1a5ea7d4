/*
 * Base class for view-binding screens. onCreateView inflates the binding through bindingInflater
 * and returns its root. onViewCreated subscribes handleEvents to the view model's events for the
 * life of the view. onDestroyView drops the binding, so subclasses should only touch it while the
 * view exists.
 */
package games.my.cloud.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import viewmodel.DefaultViewModelFactories

abstract class BaseFragment<T : ViewBinding, S : BaseEvent> : Fragment() {

    /** The screen's view models are built through the app's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    // отвечает за связывание разметки и байндинга
    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> T
    /**
     * Non-null only from onCreateView until onDestroyView.
     */
    var binding: T? = null
    abstract val viewModel: BaseViewModel<S>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment returns the root and the framework adds it
        // to the container.
        binding = bindingInflater(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment, which can outlive its view, does not hold on to the destroyed
        // views.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // viewLifecycleOwner drops this observer when the view is destroyed, so it is not stacked
        // up when the view is recreated.
        viewModel.getEvents().observe(viewLifecycleOwner) { event ->
            handleEvents(event)
        }
    }

    abstract fun handleEvents(event: S)

}
