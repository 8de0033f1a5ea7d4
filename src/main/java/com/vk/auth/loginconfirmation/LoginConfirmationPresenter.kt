package com.vk.auth.loginconfirmation

/** What the login-confirmation screen asks of its presenter. */
internal interface LoginConfirmationPresenter {
    fun attachView(view: LoginConfirmationView)

    /** Loads the login to confirm: who, from which device and where. */
    fun load()

    fun allow()

    fun deny()

    fun onStatusButtonClick(type: VkLoginConfirmationStatusType)
}
