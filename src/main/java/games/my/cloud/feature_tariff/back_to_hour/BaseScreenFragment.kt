/*
 * Base fragment that inflates the subclass's binding, keeps it only while the fragment's view
 * exists, and forwards the events of the subclass's view model to onScreenEvent. View models are
 * built through the app's fragment factory, which wraps the default one. The lifecycle fixes the
 * order: onCreateView creates the binding, onViewCreated starts observing, and onDestroyView drops
 * the binding.
 */
package games.my.cloud.feature_tariff.back_to_hour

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
 * Base of the back-to-hourly screen: [binding] is valid between onCreateView and onDestroyView,
 * and every event of [provideViewModel] goes to [onScreenEvent].
 */
abstract class BaseScreenFragment<T : ViewBinding> : Fragment() {

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    abstract fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> T

    abstract fun provideViewModel(): BaseViewModel<*>

    private var _binding: T? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when the backing field is null.
     */
    val binding: T get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = bindingInflater()(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing on viewLifecycleOwner ties delivery to the view's lifetime, not the
        // fragment's. Each event is cast to ScreenEvent, so the view model's events must be
        // ScreenEvents.
        provideViewModel().getEvents().observe(viewLifecycleOwner) { onScreenEvent(it as ScreenEvent) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed views be freed while the fragment instance
        // lives on.
        _binding = null
    }

    abstract fun onScreenEvent(screenEvent: ScreenEvent)
}
