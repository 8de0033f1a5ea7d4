/*
 * Fills one action row from a BottomSheetMenuItem. findReferrer looks up the text, icon and check
 * views, resets them to a default state and stores them by id. apply then reads them back through
 * the Referrer to set the text, colors, icon visibility and click listener. The three colors and
 * the click handler come from the constructor, so every row bound by one delegate shares them.
 */
package com.vk.core.ui.bottomsheet

import android.content.Context
import android.graphics.Path
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import games.my.cloud.R
import com.vk.core.extensions.gone
import com.vk.core.extensions.setClickListener
import com.vk.core.extensions.visible
import ui.ViewEffect
import referrer.Referrer
import views.ViewReferrer

internal class ActionItemDelegate(
    private val defaultTextColor: Int,
    private val context: Context,
    private val destructiveColor: Int,
    private val accentColor: Int,
    private val onClick: (View) -> Unit
) : ViewEffect(5) {

    override fun apply(referrer: Referrer, item: Any) {
        // Any item that is not a BottomSheetMenuItem throws ClassCastException here.
        val entry = item as BottomSheetMenuItem
        referrer.find<TextView>(R.id.action_text).apply {
            text = entry.text(this@ActionItemDelegate.context)
            // Only destructive items without an icon get the destructive text color. With iconRes
            // 0 and destructive true the text uses destructiveColor, while any nonzero iconRes
            // keeps defaultTextColor.
            setTextColor(if (entry.iconRes != 0 || !entry.destructive) defaultTextColor else destructiveColor)
        }
        referrer.find<ImageView>(games.my.cloud.R.id.action_icon).apply {
            setImageResource(entry.iconRes)
            // The icon tint, unlike the text color, depends only on destructive, whatever iconRes
            // is.
            if (entry.destructive) setColorFilter(destructiveColor)
            else setColorFilter(accentColor)
            // hidden affects only the icon, and the text stays visible.
            if (entry.hidden) gone()
            else visible()

            // Items that are not clickable get no listener set here.
            if (entry.clickable) {
                setClickListener(ActionItemClickListener(onClick, this))
            }
        }
    }

    // The merged base's members of other effects; an item delegate draws no path, aligns and sets no font.
    override fun createPath(x: Float, y: Float, width: Float, height: Float) = Path()
    override fun setAlignment(align: Int) = Unit
    override fun setFont(font: Typeface, italic: Boolean) = Unit
    override val keys: Set<Any> = emptySet()

    /**
     * Each call builds a new ViewReferrer. The default text color and visible icon set here are
     * what apply overrides, while the check icon stays gone because apply never touches it.
     */
    override fun findReferrer(view: View): ViewReferrer = ViewReferrer().apply {
        val elements = arrayOf<View>(
            view.findViewById<TextView>(R.id.action_text).apply { setTextColor(defaultTextColor) },
            view.findViewById<ImageView>(games.my.cloud.R.id.action_icon).apply { visible() },
            view.findViewById<View>(games.my.cloud.R.id.action_check_icon).apply { gone() }
        )
        // Views are keyed by their resource id, the same ids apply passes to find.
        elements.forEach { views[it.id] = it }
    }
}
