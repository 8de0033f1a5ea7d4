/*
 * Base for modal sheets that show subclass content above a positive button and, only in the legacy
 * layout, a negative button. onCreateDialog inflates one of two layouts chosen by
 * useVerticalButtons and puts createContent's view into the content frame. It then sets the button
 * texts and click handlers and hands the root view to setContent before the base creates the
 * dialog. listener is told about cancellation after the base handles it.
 */
package com.vk.core.ui.bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.listeners.ClickRouter
import com.vk.auth.passport.DialogClickListener
import com.vk.superapp.browser.internal.ui.sheet.CreateSubscriptionSheetFragment
import games.my.cloud.R
import com.vk.core.extensions.resolveColor

abstract class ConfirmationBottomSheet : ModalBottomSheet() {

    interface ConfirmationListener {
        fun onPositive()
        fun onNegative()
        fun onCancel()
    }

    /**
     * By default only CreateSubscriptionSheetFragment instances use the legacy layout, and only
     * that layout keeps the negative button.
     */
    open fun isLegacyLayout(): Boolean = this is CreateSubscriptionSheetFragment

    open fun getCancelText(): String = getString(R.string.vk_bottomsheet_confirmation_cancel)

    abstract fun createContent(inflater: LayoutInflater, container: FrameLayout): View

    abstract fun getPositiveText(): String

    open fun useVerticalButtons(): Boolean = false

    /**
     * Only onCancel is called on it in this class, and when it is null a cancel reaches no
     * listener.
     */
    var listener: ConfirmationListener? = null

    /**
     * These stay null until onCreateDialog has looked them up.
     */
    private var positiveButton: TextView? = null
    private var negativeButton: TextView? = null

    private var buttonsContainer: ViewGroup? = null

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(
            if (useVerticalButtons()) R.layout.vk_bottom_sheet_confirmation_vertical_buttons
            else R.layout.vk_bottom_sheet_confirmation,
            null,
            false
        )

        val container = rootView.findViewById<FrameLayout>(R.id.content)
        positiveButton = rootView.findViewById(R.id.positive_button)
        negativeButton = rootView.findViewById(R.id.negative_button)
        buttonsContainer = rootView.findViewById(R.id.buttons_container)

        // createContent runs inside onCreateDialog, so the subclass view is built anew each time a
        // dialog is created.
        container.addView(createContent(inflater, container))

        positiveButton?.text = getPositiveText()

        // Outside the legacy layout the negative button and its divider are hidden, so
        // getCancelText and the negative click handler are not applied.
        if (!isLegacyLayout()) {
            negativeButton?.visibility = View.GONE
            rootView.findViewById<View>(R.id.buttons_divider).visibility = View.GONE
        } else {
            negativeButton?.text = getCancelText()

            negativeButton?.setTextColor(resolveColor(R.attr.vk_button_secondary_foreground, rootView.context))
            negativeButton?.setOnClickListener(DialogClickListener(this, 3))
        }

        positiveButton?.setOnClickListener(ClickRouter(this, 2))

        // The root view is handed over before super.onCreateDialog runs, so the content is already
        // in place when the base creates the dialog.
        setContent(rootView)

        return super.onCreateDialog(savedInstanceState)
    }

    /**
     * The base cancel handling runs first, then the listener.
     */
    final override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancel()
    }

    companion object {
        const val NO_VALUE = 0
    }
}
