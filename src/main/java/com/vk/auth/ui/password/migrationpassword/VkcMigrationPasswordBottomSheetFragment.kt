/*
 * Hosts a VkcMigrationPasswordView inside a bottom sheet dialog. onCreateDialog builds the dialog
 * with BottomSheetShowListener type 0, so the sheet is resized when it is shown. onViewCreated
 * then reads the VkAskPasswordData argument, binds it to the view, focuses the view and wires the
 * toolbar's navigation icon to close the dialog.
 */
package com.vk.auth.ui.password.migrationpassword

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.vk.auth.ui.BaseBottomSheetFragment
import com.vk.auth.ui.VkAuthToolbar
import com.vk.auth.ui.password.askpassword.VkAskPasswordData
import com.vk.core.util.KeyboardUtils
import games.my.cloud.R

class VkcMigrationPasswordBottomSheetFragment : BaseBottomSheetFragment() {
    lateinit var askPasswordData: VkAskPasswordData
    val layoutRes = R.layout.vk_ok_to_vkc_ask_password_bottomsheet

    override fun getLayoutId(): Int {
        return layoutRes
    }

    override fun getTheme(): Int {
        return R.style.VkFastLoginBottomSheetTheme
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.VkFastLoginBottomSheetTheme)
        dialog.setOnShowListener(BottomSheetShowListener(this, 0))
        return dialog
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Arguments must carry VkAskPasswordData under this key; without it the !! throws
        // NullPointerException.
        askPasswordData = arguments?.getParcelable<VkAskPasswordData>("extra_extend_token_password_data")!!
        val vkcMigrationPasswordView: VkcMigrationPasswordView = view.findViewById(R.id.vk_ask_pass_view)
        vkcMigrationPasswordView.setAskPasswordData(askPasswordData)
        vkcMigrationPasswordView.requestFocus()
        val vkAuthToolbar = view.findViewById<VkAuthToolbar>(R.id.toolbar)
        vkAuthToolbar.setNavigationIconVisible(true)
        vkAuthToolbar.setNavigationOnClickListener {
            // The keyboard is hidden before dismissing, so it does not stay shown after the sheet
            // closes.
            KeyboardUtils.hideKeyboard(it.context)
            dialog?.dismiss()
        }
    }
}
