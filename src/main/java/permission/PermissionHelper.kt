/*
 * Wraps a reactive permission request from the handler so that its answer reaches a plain
 * callback.
 */
package permission

import com.vk.superapp.browser.internal.utils.VkUiPermissionsHandler
import io.reactivex.rxjava3.disposables.Disposable

/** Asks for a device permission and tells [Callback] the answer. */
class PermissionHelper(private val handler: VkUiPermissionsHandler) {

    interface Callback {
        fun onPermissionGranted()
        fun onPermissionDenied(permissions: List<String>)
    }

    /**
     * Subscribes to the handler's boolean answer. A denial reports only the requested permission's
     * name, as a one-item list. Disposing the returned handle stops the callback.
     */
    fun request(permission: VkUiPermissionsHandler.Permissions, callback: Callback): Disposable =
        handler.requestPermission(permission).subscribe { granted ->
            if (granted) callback.onPermissionGranted() else callback.onPermissionDenied(listOf(permission.permission))
        }
}
