package com.vk.auth.fullscreenpassword

import app.core.t_2
import android.view.View
import androidx.fragment.app.Fragment
import games.my.cloud.R
import games.my.cloud.feature_library.LibraryFragment
import games.my.cloud.repositories.user.ServerLoad
import kotlin.Pair

/**
 * Type 0 starts phone verification. Every other type assumes a LibraryFragment.
 */
class FragmentClickDispatcher(private val fragment: Fragment, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                fragment as FullscreenPasswordFragment
                fragment.e2().p()
            }
            else -> {
                fragment as LibraryFragment
                fragment.getViewModel().serverLoad.d().let { loadStatus ->
                    if (loadStatus != null && loadStatus != ServerLoad.LOADING) {
                        fragment.getNavigation().action(
                            R.id.action_libraryFragment_to_libraryQualityFragment,
                            t_2.d(Pair("serverLoad", loadStatus))
                        )
                    }
                }
            }
        }
    }
}
