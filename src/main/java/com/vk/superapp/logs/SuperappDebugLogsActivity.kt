package com.vk.superapp.logs

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.BackStackRecord
import app.SuperappInternalUiImpl
import app.core.SuperappUtils
import games.my.cloud.R

class SuperappDebugLogsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if another internal UI implementation is registered.
        val internalUi = SuperappUtils.superappInternalUi as SuperappInternalUiImpl
        val ui = SuperappUtils.superappUi

        // Theme is set before setContentView so the inflated layout uses its attributes.
        setTheme(internalUi.getThemeStyle(ui))

        setContentView(R.layout.vk_activity_superapp_debug_logs)
        // A new SuperappLogsFragment is created only when this lookup by container id returns
        // null.
        if (supportFragmentManager.D(games.my.cloud.R.id.fragment_container) == null) {
            BackStackRecord(supportFragmentManager).apply {
                e(
                    games.my.cloud.R.id.fragment_container,
                    SuperappLogsFragment()
                )
            }.h()
        }
    }
}
