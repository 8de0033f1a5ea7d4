/*
 * show inflates the sheet layout, then fills the picture and texts, and wires up to three buttons
 * and the dismiss listener. It then shows the dialog and returns it. A flag local to each show
 * call tells a button's dismissal apart from any other close.
 */
package bottomsheet

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import games.my.cloud.R

/**
 * A sheet asking to confirm an action: its picture, texts and buttons. A button runs its action and
 * closes the sheet; closing it otherwise runs [onDismiss].
 */
class ConfirmationSheet(
    val icon: Drawable?,
    val iconRes: Int?,
    val imageUrl: String?,
    val imageIsSquare: Boolean,
    val title: String,
    val text: String,
    val primaryAction: Action,
    val secondaryAction: Action?,
    val tertiaryAction: Action?,
    val onDismiss: () -> Unit,
) {
    class Action(val text: String, val onClick: () -> Unit)

    fun show(context: Context): BottomSheetDialog {
        val dialog = BottomSheetDialog(context)
        val view = LayoutInflater.from(context).inflate(R.layout.vk_browser_sheet, null, false)
        val image = view.findViewById<ImageView>(R.id.vk_sheet_icon)
        /**
         * A drawable wins over a resource id; with neither, the picture is hidden.
         */
        when {
            icon != null -> image.setImageDrawable(icon)
            iconRes != null -> image.setImageResource(iconRes)
            else -> image.visibility = View.GONE
        }
        view.findViewById<TextView>(R.id.vk_sheet_title).text = title
        view.findViewById<TextView>(R.id.vk_sheet_text).text = text
        /**
         * Button taps dismiss the dialog too, which fires the dismiss listener; this flag keeps
         * onDismiss from running then.
         */
        var acted = false
        fun bind(id: Int, action: Action?) {
            val button = view.findViewById<Button>(id)
            // A null action hides its button; primaryAction cannot be null, so that button always
            // shows.
            if (action == null) {
                button.visibility = View.GONE
                return
            }
            button.text = action.text
            button.setOnClickListener {
                // Set before dismiss() so the listener sees it whenever it runs; the action runs
                // after the sheet closes.
                acted = true
                dialog.dismiss()
                action.onClick()
            }
        }
        bind(R.id.vk_sheet_primary, primaryAction)
        bind(R.id.vk_sheet_secondary, secondaryAction)
        bind(R.id.vk_sheet_tertiary, tertiaryAction)
        dialog.setOnDismissListener { if (!acted) onDismiss() }
        dialog.setContentView(view)
        dialog.show()
        return dialog
    }
}
