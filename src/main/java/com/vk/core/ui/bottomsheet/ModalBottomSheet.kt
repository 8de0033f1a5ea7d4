package com.vk.core.ui.bottomsheet

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.vk.auth.base.ScreenStatInfo
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A modal bottom sheet showing one view: the one [setSheetView] gave, or the list of the
 * [Builder]'s adapter. [dismissListener] is told when it is gone.
 */
open class ModalBottomSheet : BottomSheetDialogFragment() {

    private var sheetView: View? = null
    private var adapter: RecyclerView.Adapter<*>? = null

    var dismissListener: DialogInterface.OnDismissListener? = null

    /** Told when the user closes the sheet (back, a tap outside). */
    var cancelListener: DialogInterface.OnCancelListener? = null

    /** The view the sheet shows ([wrapContent]: as tall as the view, not the screen). */
    fun setSheetView(view: View, wrapContent: Boolean) {
        sheetView = view
    }

    /** The whole view of a sheet that builds its own. */
    fun setContent(view: View) = setSheetView(view, false)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = ModalBottomSheetDialog(requireContext(), theme)
        val content = sheetView ?: adapter?.let { list ->
            RecyclerView(requireContext()).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = list
            }
        }
        content?.let(dialog::setContentView)
        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelListener?.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }

    /** What a modal built from parts shows: icons, texts, its buttons' texts and actions; with [handleDismiss], each close is told to its dismiss listener. */
    class Params {
        var handleDismiss = false
        var themeRes = 0
        var icon: Drawable? = null
        var endIcon: Drawable? = null
        var onEndIconClickListener: (() -> Unit)? = null
        var title: CharSequence? = null
        var subtitle: CharSequence? = null
        var centered = false
        var primaryButtonText: CharSequence? = null
        var primaryButtonListener: (() -> Unit)? = null
        var secondaryButtonText: CharSequence? = null
        var secondaryButtonListener: (() -> Unit)? = null
        var extraButtonText: CharSequence? = null
        var extraButtonListener: ModalButtonListener? = null
    }

    /**
     * A sheet of a list ([setAdapter]), a view ([setView]) or of parts (icon, title, subtitle, buttons; a button's
     * action does not close the sheet), shown over the activity of [context].
     */
    class Builder(val context: Context) {
        private val sheet = ModalBottomSheet()
        val params = Params()
        private var onDismiss: (() -> Unit)? = null

        constructor(context: Context, @Suppress("UNUSED_PARAMETER") screen: ScreenStatInfo?) : this(context)

        fun setAdapter(adapter: RecyclerView.Adapter<*>) = apply { sheet.adapter = adapter }

        /** The sheet shows the list of [adapter] ([wrapContent]: as tall as its rows). */
        fun setup(adapter: RecyclerView.Adapter<*>, wrapContent: Boolean) = setAdapter(adapter)

        var onDismissListener: DialogInterface.OnDismissListener? by sheet::dismissListener

        var onCancelListener: DialogInterface.OnCancelListener? by sheet::cancelListener

        fun setView(view: View) = apply { sheet.setSheetView(view, true) }

        fun setOnDismiss(listener: () -> Unit) = apply { onDismiss = listener }

        fun setIcon(icon: Drawable?) = apply { params.icon = icon }

        fun setEndIcon(icon: Drawable?) = apply { params.endIcon = icon }

        fun setTitle(@StringRes title: Int) = apply { params.title = context.getString(title) }

        fun setCentered() = apply { params.centered = true }

        fun setSubtitle(subtitle: CharSequence?) = apply { params.subtitle = subtitle }

        fun setSubtitleRes(@StringRes subtitle: Int) = setSubtitle(context.getString(subtitle))

        fun setPrimaryButton(@StringRes text: Int, listener: () -> Unit) = apply {
            params.primaryButtonText = context.getString(text)
            params.primaryButtonListener = listener
        }

        fun setSecondaryButton(@StringRes text: Int, listener: () -> Unit) = apply {
            params.secondaryButtonText = context.getString(text)
            params.secondaryButtonListener = listener
        }

        fun setOnDismissListener(listener: () -> Unit) = apply { sheet.dismissListener = ModalDismissListener(listener) }

        private fun partsView(): View {
            val gravity = if (params.centered) Gravity.CENTER_HORIZONTAL else Gravity.START
            val padding = (16 * context.resources.displayMetrics.density).toInt()
            val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setPadding(padding, padding, padding, padding) }
            params.endIcon?.let { icon ->
                root.addView(ImageView(context).apply {
                    setImageDrawable(icon)
                    setOnClickListener { params.onEndIconClickListener?.invoke() }
                }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply { this.gravity = Gravity.END })
            }
            params.icon?.let { icon ->
                root.addView(ImageView(context).apply { setImageDrawable(icon) }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply { this.gravity = gravity })
            }
            listOf(params.title to 20f, params.subtitle to 15f).forEach { (text, size) ->
                if (text != null) root.addView(TextView(context).apply { this.text = text; textSize = size; this.gravity = gravity })
            }
            sheet.sheetView?.let { root.addView(it) }
            listOf(
                params.primaryButtonText to params.primaryButtonListener,
                params.secondaryButtonText to params.secondaryButtonListener,
                params.extraButtonText to params.extraButtonListener?.let { listener -> { listener.onClick(DialogInterface.BUTTON_NEUTRAL) } },
            ).forEach { (text, listener) ->
                if (text != null) root.addView(Button(context).apply { this.text = text; setOnClickListener { listener?.invoke() } })
            }
            return root
        }

        /** The sheet, to be shown by the caller. */
        fun build(): ModalBottomSheet {
            if (params.themeRes != 0) sheet.setStyle(STYLE_NORMAL, params.themeRes)
            if (params.title != null) sheet.setSheetView(partsView(), true)
            if (params.handleDismiss) onDismiss?.let { sheet.dismissListener = ModalDismissListener(it) }
            return sheet
        }

        fun show(tag: String): ModalBottomSheet {
            build()
            var activity = context
            while (activity !is FragmentActivity) activity = (activity as ContextWrapper).baseContext
            sheet.show(activity.supportFragmentManager, tag)
            return sheet
        }
    }
}
