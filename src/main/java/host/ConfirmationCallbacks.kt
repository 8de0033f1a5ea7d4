package host

/** What a confirmation's buttons and its dismissal call. */
interface ConfirmationCallbacks {
    fun interface OnAction {
        fun onAction()
    }

    fun interface OnCancel {
        fun onCancel()
    }

    interface OnDecision {
        fun onAllow()
        fun onDeny()
        fun onCancel()
    }
}
