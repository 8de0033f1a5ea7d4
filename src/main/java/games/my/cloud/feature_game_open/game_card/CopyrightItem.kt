/*
 * Subclasses supply the inflater and the view model. The fragment inflates through the inflater,
 * starts watching the view model's events once the view exists, and drops the binding when the
 * view goes.
 */
package games.my.cloud.feature_game_open.game_card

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
 * Base of the game card: [binding] is valid between onCreateView and onDestroyView, and each
 * event of [viewModel] goes to [handleScreenEvent].
 */
abstract class CopyrightItem<T : ViewBinding> : Fragment() {

    /** The screen's view models are built through the app's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Takes the inflater, the parent and attachToParent in the order the binding classes' inflate
     * uses, so a reference such as FragmentGameCardBinding::inflate fits.
     */
    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> T
    abstract val viewModel: BaseViewModel<ScreenEvent>

    private var _binding: T? = null
    /**
     * Throws NullPointerException when read while _binding is null, before onCreateView or after
     * onDestroyView.
     */
    val binding: T get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // false because the fragment's container adds the returned view itself.
        _binding = bindingInflater(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so
        // handleScreenEvent is not called while binding would throw.
        viewModel.getEvents().observe(viewLifecycleOwner) { handleScreenEvent(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    abstract fun handleScreenEvent(screenEvent: ScreenEvent)
}
