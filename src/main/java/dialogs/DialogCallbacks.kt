package dialogs

/** What the SDK's dialogs tell their callers. */
interface DialogCallbacks {
    /** How a dialog that does something ended. */
    interface ResultCallback {
        fun onSuccess()
        fun onError()
        fun onCancel()
    }

    interface DismissCallback {
        fun dismiss()
    }
}
