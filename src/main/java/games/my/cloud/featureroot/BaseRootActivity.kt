package games.my.cloud.featureroot

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import games.my.cloud.base.LoadingHost
import viewmodel.DefaultViewModelFactories

/**
 * The activity that hosts the app's screens. Its view models are built through the app's
 * component; a new log-in state (a log-in, a log-out) is shown by checking it again.
 */
abstract class BaseRootActivity : AppCompatActivity(), LoadingHost {

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun showLoading() = checkAuth()

    override fun onLoggedOut() = checkAuth()
}
