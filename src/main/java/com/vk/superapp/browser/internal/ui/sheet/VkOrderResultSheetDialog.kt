/*
 * Shows a one-button result sheet after an automatic order, styled by Mode and worded for either a
 * game or an app. Each Mode bundles an icon, its tint attribute, and the title and description
 * strings. show resolves these, fills the description with the place phrase chosen by inGame, and
 * closes the sheet from the button. No dismiss callback is set, so closing reports nothing.
 */
package com.vk.superapp.browser.internal.ui.sheet

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.vk.core.extensions.resolveColor
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import games.my.cloud.R

internal class VkOrderResultSheetDialog(
    val context: Context,
) {

    var sheet: ModalBottomSheet? = null

    enum class Mode(
        val iconRes: Int,
        val colorAttr: Int,
        val titleRes: Int,
        val descriptionRes: Int,
    ) {
        POSITIVE(
            R.drawable.vk_icon_check_circle_outline_56,
            R.attr.vk_dynamic_green,
            R.string.vk_auto_order_title_success,
            R.string.vk_auto_order_description_success
        ),
        NEGATIVE(
            R.drawable.vk_icon_error_triangle_outline_56,
            R.attr.vk_dynamic_orange,
            R.string.vk_auto_order_title_error,
            R.string.vk_auto_order_description_error
        )
    }

    fun show(inGame: Boolean, mode: Mode) {
        val view = LayoutInflater.from(context).inflate(R.layout.vk_order_result_dialog, null, false)

        val icon = view.findViewById<ImageView>(R.id.result_icon)
        val title = view.findViewById<TextView>(R.id.result_title)
        val description = view.findViewById<TextView>(R.id.result_description)
        val resultButton = view.findViewById<Button>(R.id.result_button)

        icon.setImageResource(mode.iconRes)
        // The tint comes from a theme attribute resolved against context, so it follows the
        // current theme.
        icon.setColorFilter(resolveColor(mode.colorAttr, context))
        title.setText(mode.titleRes)
        val placeRes = if (inGame) R.string.vk_in_the_game else R.string.vk_in_the_app
        // descriptionRes is a format string that receives the place phrase as its only argument,
        // either the game wording or the app wording.
        description.text = context.getString(mode.descriptionRes, context.getString(placeRes))

        resultButton.setText(
            if (inGame) R.string.vk_order_auto_buy_continue_play
            else R.string.vk_order_auto_buy_return_to_app
        )
        resultButton.setOnClickListener {
            sheet?.dismiss()
        }

        sheet = ModalBottomSheet.Builder(context).setView(view)
            .show("")
    }
}
