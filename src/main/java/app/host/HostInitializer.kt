package app.host

import android.app.Application
import androidx.compose.material.j0_2
import androidx.compose.ui.graphics.colorspace.d_2
import androidx.compose.ui.platform.b2_2
import com.vk.core.preference.Preference

class HostInitializer(context: Application) {

    val registry = d_2()

    val items = ArrayList<Any>()

    /**
     * Preference.d(context) runs before Preference.c reads the saved host. b2_2.a is left
     * unchanged when nothing was saved.
     */
    init {
        Preference.d(context)
        val savedHost = j0_2.g(Preference.c("com.vk.superapp.core.host", "vk_sak_core_host"))

        if (savedHost != null) b2_2.a = savedHost
    }

}
