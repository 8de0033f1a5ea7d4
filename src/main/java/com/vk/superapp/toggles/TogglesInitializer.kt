package com.vk.superapp.toggles

import android.content.Context
import com.vk.superapp.core.utils.VkBaseExecutorProvider
import com.vk.toggle.internal.ToggleManager

/** Sets up the toggles the SDK reads, from the toggles saved on this device. */
class TogglesInitializer(private val context: Context, private val executorProvider: VkBaseExecutorProvider) {

    /** [togglesConfig]: the toggles on unless saved otherwise. */
    fun init(togglesConfig: Set<String>) {
        ToggleManager.instance = ToggleManager(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE), togglesConfig)
    }

    companion object {
        const val PREFS = "sak_toggles"
    }
}
