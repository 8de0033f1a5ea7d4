/*
 * One object serves three listener roles, each casting a to the type its callback needs. Scroll
 * changes toggle an image on a migration view, a received code goes to the email check view, and
 * SKU details responses go to a static method on t_2.
 */
package com.my.tracker.obfuscated

import android.view.View
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.vk.auth.ui.subapp.VkSubAppMigrationView
import com.vk.auth.verification.email.EmailCheckPresenter
import id.CodeEvents
import matcher.ErrorCodeMatcher

class x2_2(@JvmField val a: Any?) : SkuDetailsResponseListener, NestedScrollView.c_2, ErrorCodeMatcher.Listener {

    override fun a(view: NestedScrollView, offset: Int) {
        val migrationView = a as VkSubAppMigrationView
        // The image is hidden while the content is not scrolled.
        val atTop = offset <= 0
        val image: ImageView = migrationView.d
        // A negative offset also counts as being at the top.
        if (atTop) {
            image.visibility = View.GONE
        } else {
            image.visibility = View.VISIBLE
        }
    }

    override fun onResult(event: CodeEvents.Received) {
        val presenter = a as EmailCheckPresenter
        // When the presenter has no view, the received code is ignored.
        val emailView = presenter.a_5 as com.vk.auth.verification.email.b_2?
        if (emailView != null) {
            com.vk.auth.verification.base.f_2.a_2.a(emailView, event.code, false, true, 2)
        }
    }

    override fun onSkuDetailsResponse(result: BillingResult, list: MutableList<SkuDetails>?) {
        // The list may be null and is passed through unchanged along with the result.
        t_2.h(a as t_2?, result, list)
    }
}
