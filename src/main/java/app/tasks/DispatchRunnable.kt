/*
 * Runs one of five deferred callbacks chosen by kind, casting first and second to the pair that
 * branch needs; a mismatched pair throws ClassCastException. Branches cover a DRM session manager
 * step, a preference commit, placing a browser menu, and forwarding billing results to delegates,
 * with any kind past 3 taken as the products-error case.
 */
package app.tasks

import android.graphics.Rect
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.vk.core.util.Screen
import com.vk.superapp.browser.ui.VkBrowserView
import com.vk.superapp.browser.ui.l0_2
import games.my.mrgs.billing.MRGSBillingEntities
import games.my.mrgs.billing.GoogleBilling
import games.my.mrgs.billing.MyGamesBilling
import views.ViewSupport

/**
 * Runs one of several posted actions, selected by [kind].
 */
class DispatchRunnable(val kind: Int, val first : Any, val second : Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                first as DefaultDrmSessionManager.c_2
                second as Format
                with(first) {
                    // Work is skipped when `this$0`.p is 0 or c is set; otherwise t must be
                    // non-null or the !! throws.
                    if (`this$0`.p == 0 || c) {
                        return
                    }
                    b = `this$0`.d(`this$0`.t!!, this.a, second, false)
                    `this$0`.n.add(this)
                }
            }
            1 -> {
                first as com.vk.core.preference.a_2.a_3
                second as com.vk.core.preference.a_2.e_2
                first.run {
                    try {
                        a.commit()
                    } finally {
                        b.b(second)
                    }
                }
            }
            2 -> {
                first as VkBrowserView
                second as menu.MenuView
                first.run {
                    val activity = o() ?: return
                    // If the menu view is not laid out yet, a layout-change listener built from
                    // the view, browser and activity is registered and this pass ends; with no
                    // activity nothing happens.
                    if (!ViewSupport.LayoutChecks.isLaidOut(second)) {
                        second.addOnLayoutChangeListener(l0_2(second, first, activity))
                        return
                    }
                    val rect = Rect()
                    second.anchor.getGlobalVisibleRect(rect)
                    rect.offset(0, Screen.b(4))
                    // d.x() is called only when both VkBrowserView.b and VkBrowserView.e return
                    // null for the offset rect; F is set either way.
                    if (VkBrowserView.b(first, activity, rect) == null && VkBrowserView.e(first, activity, rect) == null) {
                        d.x()
                    }
                    F = true
                }
            }
            3 -> {
                first as GoogleBilling
                second as MRGSBillingEntities.MRGSBankPurchaseResult
                if (first.delegate.isPresent()) {
                    first.delegate.get().onReceiveSuccessfulPurchase(second)
                }
                // finishRestore runs whether or not a delegate is present.
                first.finishRestore()
            }
            else -> {
                first as MyGamesBilling
                second as MRGSBillingEntities.MRGSBankProductsResponse
                // With a null delegate the error is dropped.
                first.delegate?.onReceiveProductsError(second)
            }
        }
    }
}
