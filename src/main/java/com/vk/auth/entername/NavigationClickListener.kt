/*
 * Another click listener that dispatches on kind. Kinds 0 and 1 call onButtonClick on the
 * presenter of the profile fragment or the shortcut activity. Any other kind opens the filter
 * destination from the library screen.
 */
package com.vk.auth.entername

import android.view.View

import com.vk.superapp.browser.internal.ui.shortcats.ShortcutActivity

import games.my.cloud.R
import games.my.cloud.feature_library.LibraryFragment

class NavigationClickListener(
    @JvmField val target: Any,
    // Selects which screen's click handling runs for the target.
    @JvmField val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = target as EnterProfileFragment
                // Requires the presenter to be an EnterProfilePresenter, otherwise the click
                // throws ClassCastException.
                val presenter = fragment.presenter as EnterProfilePresenter
                presenter.onButtonClick()
            }
            1 -> {
                val activity = target as ShortcutActivity
                val presenter = activity.presenter
                presenter.onButtonClick()
            }
            else -> {
                val fragment = target as LibraryFragment
                val navigation = fragment.getNavigation()
                navigation.navigate(R.id.action_global_filterFragment)
            }
        }
    }
}
