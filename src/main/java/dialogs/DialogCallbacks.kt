package dialogs

/** What the SDK's dialogs tell their callers. */
interface DialogCallbacks {
    /** How a dialog that does something ended. */
    interface ResultCallback {
        fun onSuccess()
        fun onError()
        fun onCancel()
    }

    /** A box asking to do something: done, refused, or closed. */
    interface ConfirmCallback {
        fun sendInvite()
        fun onCancel()
        fun onDismiss()
    }

    interface DismissCallback {
        fun dismiss()
    }
}
