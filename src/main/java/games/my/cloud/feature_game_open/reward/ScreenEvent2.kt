package games.my.cloud.feature_game_open.reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.ScreenEvent
import androidx.viewbinding.ViewBinding

/**
 * Base of the reward success screen (the misnamed base of this screen).
 * The binding is valid between onCreateView and onDestroyView; each event of the shared view model goes to [handleScreenEvent].
 */
abstract class ScreenEvent2<T : ViewBinding> : Fragment() {

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> T

    /** The reward screens' view model, shared through the activity. */
    abstract val viewModel: BaseViewModel<*>

    private var _binding: T? = null
    val binding: T get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = bindingInflater(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getEvents().observe(viewLifecycleOwner) { handleScreenEvent(it as ScreenEvent) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    abstract fun handleScreenEvent(screenEvent: ScreenEvent)
}
