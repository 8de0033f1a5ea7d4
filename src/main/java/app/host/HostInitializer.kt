package app.host

import android.app.Application
import com.vk.core.preference.Preference
import com.vk.superapp.api.core.SuperappApiCore

class HostInitializer(context: Application) {

    val items = ArrayList<Any>()

    /**
     * Preference.init(context) runs before the saved host is read. The host is left unchanged
     * when nothing was saved.
     */
    init {
        Preference.init(context)
        val savedHost = Preference.getString(PREFS, KEY).ifEmpty { null }

        if (savedHost != null) SuperappApiCore.vkHost = savedHost
    }

    companion object {
        const val PREFS = "com.vk.superapp.core.host"
        const val KEY = "vk_sak_core_host"
    }
}
