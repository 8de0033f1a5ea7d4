package alert

import com.vk.superapp.bridges.dto.VkAlertData

/** An alert shown through the UI router. */
object AlertDialogHelper {
    /** Told of the alert's button pressed or of its dismissal. */
    interface Callback {
        fun onAction(action: VkAlertData.Action)

        fun onDismiss()
    }
}
