package games.my.cloud.base

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import games.my.cloud.R
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's navigation: RootActivity attaches the NavController of its nav host, and every screen
 * navigates through it by destination or action id, goes back, and hands results back by key.
 */
@Singleton
class Navigation2 @Inject constructor() : BaseNavigation() {

    private var navController: NavController? = null

    fun attach(navController: NavController) {
        this.navController = navController
    }

    fun detach() {
        navController = null
    }

    fun navigate(id: Int, bundle: Bundle? = null) {
        navController!!.navigate(id, bundle)
    }

    fun back() {
        navController!!.navigateUp()
    }

    fun popBackStack() {
        navController!!.popBackStack()
    }

    /**
     * Hands [value] to the previous screen, which reads it with [getResult] under [key].
     */
    fun setResult(value: Any?, key: String) {
        navController!!.previousBackStackEntry?.savedStateHandle?.set(key, value)
    }

    fun <T> getResult(key: String): LiveData<T> =
        navController!!.currentBackStackEntry!!.savedStateHandle.getLiveData(key)

    /**
     * Drops the result under [key] that the screen [destinationId] got, so it is not read twice.
     */
    fun clearResult(destinationId: Int, key: String) {
        navController!!.getBackStackEntry(destinationId).savedStateHandle.remove<Any>(key)
    }

    fun openPlans() = navigate(R.id.action_global_tariffPickerFragment)

    fun openGames() = navigate(R.id.action_global_libraryFragment)
}
