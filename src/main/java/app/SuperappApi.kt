package app

import app.core.SuperappUtils

/** The SDK's bridges as its screens reach them. */
object SuperappApi {
    @JvmStatic
    fun getUiRouter() = SuperappUtils.superappUiRouter
}
