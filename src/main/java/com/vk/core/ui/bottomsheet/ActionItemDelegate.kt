package com.vk.core.ui.bottomsheet

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tapjoy.sdk.R
import com.vk.core.extensions.gone
import com.vk.core.extensions.setClickListener
import com.vk.core.extensions.visible
import ui.ViewEffect
import views.ViewReferrer

internal class ActionItemDelegate(
    private val defaultTextColor: Int,
    private val context: Context,
    private val destructiveColor: Int,
    private val accentColor: Int,
    private val onClick: (View) -> Unit
) : ViewEffect(5) {

    override fun apply(referrer: ViewReferrer, item: Any?) {
        // Any item that is not a PlanCancelScreenEvent throws ClassCastException here.
        val entry = item as PlanCancelScreenEvent
        referrer.find<TextView>(R.id.action_text).apply {
            text = entry.text(this@ActionItemDelegate.context)
            // Text turns destructive only for entries without an icon; with an icon, the icon
            // takes the destructive tint.
            setTextColor(if (entry.iconRes != 0 || !entry.destructive) defaultTextColor else destructiveColor)
        }
        referrer.find<ImageView>(games.my.cloud.R.id.action_icon).apply {
            setImageResource(entry.iconRes)
            if (entry.destructive) setColorFilter(destructiveColor)
            else setColorFilter(accentColor)
            if (entry.hidden) gone()
            else visible()

            // Only clickable entries get a listener set here.
            if (entry.clickable) {
                setClickListener(ActionItemClickListener(onClick, this))
            }
        }
    }

    /**
     * Restores defaults on each new view: primary text colour, icon visible, check icon hidden.
     * Views are then stored by id for find.
     */
    override fun findReferrer(view: View): ViewReferrer = ViewReferrer().apply {
        val elements = arrayOf<View>(
            view.findViewById<TextView>(R.id.action_text).apply { setTextColor(defaultTextColor) },
            view.findViewById<ImageView>(games.my.cloud.R.id.action_icon).apply { visible() },
            view.findViewById<View>(games.my.cloud.R.id.action_check_icon).apply { gone() }
        )
        elements.forEach { views[it.id] = it }
    }
}
