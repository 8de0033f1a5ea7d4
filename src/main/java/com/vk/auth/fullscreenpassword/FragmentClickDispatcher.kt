/*
 * Serves as a click listener keyed by a type number over a Fragment, and each branch casts the
 * fragment to the screen that type expects. Type 0 forwards a verify-by-phone tap to the password
 * presenter, and every other value drives library navigation.
 */
package com.vk.auth.fullscreenpassword

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import games.my.cloud.R
import games.my.cloud.feature_library.LibraryFragment
import games.my.cloud.repositories.user.ServerLoad
import kotlin.Pair

class FragmentClickDispatcher(private val fragment: Fragment, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                fragment as FullscreenPasswordFragment
                fragment.presenter.onVerifyByPhoneClick()
            }
            else -> {
                fragment as LibraryFragment
                // The quality screen opens only when serverLoad holds a value other than Loading,
                // and that status is passed to it as the "serverLoad" argument. A null or Loading
                // value makes the tap do nothing.
                fragment.viewModel.serverLoad.value.let { loadStatus ->
                    if (loadStatus != null && loadStatus != ServerLoad.Loading) {
                        fragment.navigation.navigate(
                            R.id.action_libraryFragment_to_libraryQualityFragment,
                            bundleOf(Pair("serverLoad", loadStatus))
                        )
                    }
                }
            }
        }
    }
}
