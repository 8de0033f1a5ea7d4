package viewmodel

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import games.my.cloud.ThisApp

/**
 * The view-model factories of the app's screens: they build the app's view models through the
 * app's component.
 */
object DefaultViewModelFactories {

    @JvmStatic
    fun getActivityFactory(activity: ComponentActivity, delegateFactory: ViewModelProvider.Factory): ViewModelProvider.Factory =
        (activity.application as ThisApp).appComponent.createSubComponent().viewModelFactory(delegateFactory)

    @JvmStatic
    fun getFragmentFactory(fragment: Fragment, delegateFactory: ViewModelProvider.Factory): ViewModelProvider.Factory =
        (fragment.requireActivity().application as ThisApp).appComponent.createSubComponent()
            .viewModelFactory(delegateFactory)
}
