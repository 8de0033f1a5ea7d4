package games.my.cloud.feature_game_open.reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.ScreenEvent
import databinding.FragmentRewardAskBinding

/**
 * Base of the reward offer (the misnamed base of this screen).
 * The binding is valid between onCreateView and onDestroyView; each event of the shared view model goes to [onScreenEvent].
 */
abstract class BaseScreenFragment : Fragment() {

    abstract fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentRewardAskBinding

    /** The reward screens' view model, shared through the activity. */
    abstract fun getSharedViewModel(): BaseViewModel<out ScreenEvent>

    var binding: FragmentRewardAskBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = bindingInflater()(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getSharedViewModel().getEvents().observe(viewLifecycleOwner) { onScreenEvent(it as ScreenEvent) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    abstract fun onScreenEvent(screenEvent: ScreenEvent)
}
