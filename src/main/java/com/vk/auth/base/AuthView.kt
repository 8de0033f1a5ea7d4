package com.vk.auth.base

/** What every auth screen shows for its presenter: an error and the loading state. */
interface AuthView {
    fun showError(error: Throwable)

    fun onLoadingStateChanged(loadingState: Boolean)
}
