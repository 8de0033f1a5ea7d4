package auth.ui

import com.vk.auth.existingprofile.d_2
import com.vk.auth.utils.AuthUtils

// Kind 1 hands the screen's password view to AuthUtils; any other kind rethrows the target
class PasswordFocusRunner(
    val target: Any?,
    val kind: Int,
) : java.lang.Runnable {
    override fun run() {
        when (kind) {
            // A target that is not d_2 makes this cast throw ClassCastException.
            1 -> with(target as d_2) {
                AuthUtils.d(q)
            }
            else -> throw target as Throwable
        }
    }
}
