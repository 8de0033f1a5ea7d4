/*
 * Shows one fragment in a full-screen FrameLayout. onCreate sets the theme, installs the container
 * and stores its id in containerId, which onBackPressed uses to find the current fragment. If that
 * fragment implements BackPressHandler and handles the back press, the default back handling is
 * skipped.
 */
package com.vk.superapp.browser.internal.ui.identity.fragments

import android.os.Bundle
import android.widget.FrameLayout
import bridge.DefaultSuperappInternalUi
import app.core.SuperappUtils
import com.vk.superapp.core.ui.ScreenEvent
import com.vk.superapp.core.utils.WebLogger
import games.my.cloud.R
import navigation.BackPressHandler

open class VkIdentityActivity : ScreenEvent() {
    var containerId = 0

    final override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(containerId)
        if (fragment is BackPressHandler && fragment.handleBackPressed()) return
        super.onBackPressed()
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme runs before super.onCreate so the theme is in place before any views are
        // created.
        setTheme((SuperappUtils.superappInternalUi as DefaultSuperappInternalUi).getThemeStyle(SuperappUtils.superappUi))
        super.onCreate(savedInstanceState)

        val fragmentContainer = FrameLayout(this).apply {
            id = R.id.vk_fragment_container
        }

        setContentView(fragmentContainer)
        containerId = fragmentContainer.id

        // After recreation the fragment manager restores the previous fragment, so a fragment is
        // opened only when the container is still empty.
        if (supportFragmentManager.findFragmentById(containerId) == null) {
            val fragmentClass = intent?.getSerializableExtra("fragmentClass")

            // Without a fragmentClass extra there is nothing to show, so the activity closes. Any
            // exception thrown by openFragment is logged and also closes it.
            try {
                if (fragmentClass == null)
                    finish()
                else
                    openFragment(containerId)
            } catch (e: Exception) {
                WebLogger.d(e)
                finish()
            }
        }
    }
}
