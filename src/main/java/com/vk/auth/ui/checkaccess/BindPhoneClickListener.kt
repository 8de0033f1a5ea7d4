package com.vk.auth.ui.checkaccess

import android.view.View
import com.vk.core.util.LinkUtils

/** For a user with neither a password nor a phone: the sheet closes and VK's help on binding a phone opens. */
internal class BindPhoneClickListener(private val fragment: BasePasswordCheckFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        LinkUtils.openHelp(view.context)
        fragment.dismiss()
    }
}
