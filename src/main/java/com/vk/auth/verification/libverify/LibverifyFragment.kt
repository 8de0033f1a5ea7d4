package com.vk.auth.verification.libverify

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.verification.base.BaseCheckFragment
import com.vk.core.ui.bottomsheet.ConfirmationBottomSheet
import com.vk.stat.sak.scheme.SchemeStatSak
import games.my.cloud.R

/**
 * The code check of a phone the server chose libverify for ([LibverifyScreenData]). Libverify,
 * Mail.ru's SDK, is not in this app: after the call-log permission sheet the code that came by SMS
 * is typed, under the same check.
 */
class LibverifyFragment : BaseCheckFragment<LibverifyCheckPresenter>(), LibverifyVerificationView {

    override val eventScreen get() = SchemeStatSak.EventScreen.ALERT_AUTH_PHONE

    override fun createPresenter(savedInstanceState: Bundle?) =
        LibverifyCheckPresenter(requireArguments().getParcelable<LibverifyScreenData>(DATA)!!)

    /** The sheet that asks for the call log: allow requests it, closing the sheet declines. */
    override fun showPermissionDialogs(onGranted: Function0<*>, onDenied: Function0<*>) {
        PermissionSheet().also { it.listener = LibverifyBottomSheetListener(this, onGranted, onDenied) }
            .show(childFragmentManager, PermissionSheet.TAG)
    }

    /** Why the call log is asked for, and "allow". */
    class PermissionSheet : ConfirmationBottomSheet() {
        override fun createContent(inflater: LayoutInflater, container: FrameLayout): View =
            TextView(inflater.context).apply { setText(R.string.vk_permissions_call_log) }

        override fun getPositiveText(): String = getString(R.string.vk_apps_access_allow)

        companion object {
            const val TAG = "libverify_permissions"
        }
    }

    companion object {
        const val REQUEST_CODE = 1
        const val DATA = "LIBVERIFY_SCREEN_DATA"

        fun args(data: LibverifyScreenData) = bundleOf(DATA to data)
    }
}
