/*
 * A single-line, 48dp-high list row for a RecyclerView. It shows primary-colored text over a
 * bottom-divider background and, when checked, an accent-tinted done icon at its end. All styling
 * is fixed in the initializer, and setChecked only swaps the end compound drawable.
 */
package com.vk.superapp.browser.internal.ui.identity.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.util.Screen
import games.my.cloud.R
import themes.ThemeUtils

@SuppressLint("ViewConstructor")
internal class CheckedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        setSingleLine()
        maxLines = 1
        setLines(1)
        ThemeUtils.setTextColorAttr(this, R.attr.vk_text_primary)
        setBackgroundResource(R.drawable.vk_bottom_divider_bg)
        setPadding(Screen.dp(16f), 0, Screen.dp(16f), Screen.dp(1))
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        compoundDrawablePadding = Screen.dp(16f)
        gravity = Gravity.CENTER_VERTICAL
        // The layout params are preset as RecyclerView.LayoutParams, so the row is already full
        // width and 48dp tall before any adapter adds it.
        layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            Screen.dp(48)
        )
    }

    /**
     * The parameter is nullable: only true shows the icon, while both null and false clear every
     * compound drawable. The icon is resolved and tinted again on each checked call.
     */
    fun setChecked(checked: Boolean?) {
        if (checked == true) {
            val checkedIcon = ThemeUtils.resolveDrawable(context, R.drawable.vk_icon_done_24, R.attr.vk_accent)
            setCompoundDrawablesWithIntrinsicBounds(null, null, checkedIcon, null)
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }
}
