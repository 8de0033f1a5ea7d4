/*
 * Bottom-sheet form of the password-check screen, with its own layout. After the base class has
 * handled the view, it wires the close icon to hideBottomSheet and the forgot-password text to
 * forgotPassword. It then applies the companion's pixel values to the error image margin and the
 * retry button height.
 */
package com.vk.auth.ui.checkaccess

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.vk.auth.ui.VkAuthTextView
import com.vk.core.extensions.setMarginTop
import com.vk.core.util.Screen
import games.my.cloud.R

class PasswordCheckBottomSheetFragment : BasePasswordCheckFragment() {
    override fun getLayoutId(): Int = R.layout.vk_check_password_bottomsheet_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbarTitle: VkAuthTextView = view.findViewById(R.id.toolbar_title)
        val divider: View = view.findViewById(R.id.divider)
        view.findViewById<ImageView>(R.id.check_password_navigation_icon).setOnClickListener {
            hideBottomSheet()
        }

        view.findViewById<VkAuthTextView>(R.id.forget_password).setOnClickListener {
            forgotPassword()
        }
        setMarginTop(errorImageTopMargin, errorImage)
        // Replaces the button's layout params outright with full width and a 44 dp height, so any
        // params set in the layout XML are dropped.
        retryBtn.layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, retryButtonHeight)
    }

    companion object {
        @JvmField
        val errorImageTopMargin = Screen.dp(0)
        @JvmField
        val retryButtonHeight = Screen.dp(44)
    }
}
