/*
 * Shared base of the help screens: a subclass supplies an inflater and a view model, and the base
 * makes the binding and hands the model's events, cast to S, to the subclass.
 */
package games.my.cloud.feature_settings.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.ScreenEvent

/**
 * Base of the help screen: [binding] is valid between onCreateView and onDestroyView, and every
 * event of [getViewModel] goes to [handleScreenEvent].
 */
abstract class HelpBaseFragment<T : ViewBinding, S : ScreenEvent> : Fragment() {

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> T

    var binding: T? = null

    abstract fun getViewModel(): BaseViewModel<*>

    abstract fun handleScreenEvent(screenEvent: S)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Attach stays false because the fragment manager adds the returned root to the container.
        binding = bindingInflater(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view's lifecycle owner is used, so delivery stops once the view and its binding are
        // gone.
        @Suppress("UNCHECKED_CAST")
        getViewModel().getEvents().observe(viewLifecycleOwner) { handleScreenEvent(it as S) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
