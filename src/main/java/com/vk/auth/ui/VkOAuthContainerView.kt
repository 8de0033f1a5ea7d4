/*
 * Each setOAuthServices call replaces all children with one plain Button per VkOAuthService, and
 * every button passes its service to the current click listener. setEnabled is also applied to
 * those buttons.
 */
package com.vk.auth.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import com.vk.auth.oauth.VkOAuthService

/** A button for each service a VK account can sign in with; a tap tells the service. */
class VkOAuthContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Read at tap time, so a listener set after the buttons are built still gets their taps. While
     * it is null, taps do nothing.
     */
    private var clickListener: ((VkOAuthService) -> Unit)? = null

    fun setOAuthServices(services: List<VkOAuthService>) {
        removeAllViews()
        services.forEach { service ->
            addView(Button(context).apply {
                setText(service.titleRes)
                setOnClickListener { clickListener?.invoke(service) }
            })
        }
    }

    fun setOAuthServiceClickListener(listener: (VkOAuthService) -> Unit) {
        clickListener = listener
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Each child is updated one by one, because a LinearLayout's enabled state does not pass
        // down to its children.
        for (i in 0 until childCount) getChildAt(i).isEnabled = enabled
    }
}
