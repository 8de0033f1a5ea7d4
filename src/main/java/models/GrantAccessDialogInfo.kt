package models

import host.ConfirmationCallbacks

/** A popup asking the user to give a mini app access: its icon, texts and buttons. */
class GrantAccessDialogInfo(
    val imageUrl: String?,
    val iconRes: Int?,
    val appName: String?,
    val appIcon: String?,
    val title: String,
    val subtitle: String,
    val positive: ButtonIn,
    val negative: ButtonIn,
    val neutral: ButtonIn?,
    val onCancel: ConfirmationCallbacks.OnCancel,
) {
    class ButtonIn(val text: String, val listener: ConfirmationCallbacks.OnAction)

    interface ButtonListener : ConfirmationCallbacks.OnAction {
        fun onClick()

        override fun onAction() = onClick()
    }
}
