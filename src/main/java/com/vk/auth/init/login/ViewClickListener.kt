/*
 * Dispatches a click by clickId: 0 checks the login presenter's config, 1 invokes target as a
 * no-argument function, and any other id sends back on the preview activity.
 */
package com.vk.auth.init.login

import android.view.View
import com.vk.superapp.browser.ui.VkImagesPreviewActivity

internal class ViewClickListener(
    private val target: Any,
    private val clickId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (clickId) {
            0 -> (target as EnterLoginFragment).presenter.checkConfig()
            1 -> (target as Function0<*>).invoke()
            else -> (target as VkImagesPreviewActivity).onBackPressed()
        }
    }
}
