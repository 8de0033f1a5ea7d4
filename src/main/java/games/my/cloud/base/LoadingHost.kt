package games.my.cloud.base

/**
 * The activity that hosts the screens: it shows the error banner and the loading state, and
 * follows the user's login state.
 */
interface LoadingHost {

    /**
     * Shows the error banner; its Retry button runs [retry], and is hidden when there is none.
     */
    fun showError(retry: (() -> Unit)?)

    fun showLoading()

    fun registerUser()

    fun checkAuth()

    fun onLoggedOut()
}
