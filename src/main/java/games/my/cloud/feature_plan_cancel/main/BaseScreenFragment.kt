package games.my.cloud.feature_plan_cancel.main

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
 * Base of the cancel screen that lists the reasons: [binding] is set between onCreateView and
 * onDestroyView, and every event of [viewModel] goes to [handleScreenEvent].
 */
abstract class BaseScreenFragment : Fragment() {

    /** The screen's view models are built through the app's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding
    abstract val viewModel: BaseViewModel<*>
    var binding: ViewBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = bindingInflater(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getEvents().observe(viewLifecycleOwner) { handleScreenEvent(it as ScreenEvent) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    abstract fun handleScreenEvent(screenEvent: ScreenEvent)
}
