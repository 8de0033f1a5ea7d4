package statsettings

import bridges.AuthBridge
import kotlinx.coroutines.flow.MutableStateFlow

/** Whether app sessions are reported (SuperappSessionStat): on unless the host turns it off. */
class SessionStatSettings private constructor() {

    val enabled = MutableStateFlow(true)

    companion object {
        private val instances = HashMap<AuthBridge, SessionStatSettings>()

        /** The settings of the VK session [auth] holds. */
        @JvmStatic
        @Synchronized
        fun getInstance(auth: AuthBridge): SessionStatSettings = instances.getOrPut(auth) { SessionStatSettings() }
    }
}
