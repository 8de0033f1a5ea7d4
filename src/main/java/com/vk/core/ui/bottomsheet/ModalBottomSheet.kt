package com.vk.core.ui.bottomsheet

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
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

    var dismissListener: ModalDismissListener? = null

    /** The view the sheet shows ([wrapContent]: as tall as the view, not the screen). */
    fun setSheetView(view: View, wrapContent: Boolean) {
        sheetView = view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        val content = sheetView ?: adapter?.let { list ->
            RecyclerView(requireContext()).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = list
            }
        }
        content?.let(dialog::setContentView)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
    }

    /** How a sheet closes: with [handleDismiss], each close of it is told to its dismiss listener. */
    class Params {
        var handleDismiss = false
    }

    /** A sheet of a list ([setAdapter]) or a view ([setView]), shown over the activity of [context]. */
    class Builder(private val context: Context) {
        private val sheet = ModalBottomSheet()
        val params = Params()
        private var onDismiss: (() -> Unit)? = null

        fun setAdapter(adapter: RecyclerView.Adapter<*>) = apply { sheet.adapter = adapter }

        fun setView(view: View) = apply { sheet.setSheetView(view, true) }

        fun setOnDismiss(listener: () -> Unit) = apply { onDismiss = listener }

        fun show(tag: String): ModalBottomSheet {
            if (params.handleDismiss) onDismiss?.let { sheet.dismissListener = ModalDismissListener(it) }
            var activity = context
            while (activity !is FragmentActivity) activity = (activity as ContextWrapper).baseContext
            sheet.show(activity.supportFragmentManager, tag)
            return sheet
        }
    }
}
