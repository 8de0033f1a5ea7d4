/*
 * Runnable that casts target to the class its type branch expects and runs one of three actions,
 * so a mismatched target throws ClassCastException when run.
 */
package app.listeners

import com.google.android.exoplayer2.ui.PlayerControlView
import com.vk.superapp.api.core.WebPersistentRequest
import com.vk.superapp.api.internal.d_2

class ActionRunnable(val target: Any, val type: Int) : Runnable {

    override fun run() {
        when(type) {
            0 -> {
                (target as PlayerControlView).j()
            }
            1 -> {
                val sheet = target as com.vk.core.ui.bottomsheet.r_2
                val behavior = sheet.d
                // E is called only when d is non-null and its j equals 5, with 3 if either the
                // behavior's i or the sheet's e is set and 4 otherwise; i(K0) runs in every case.
                if (behavior != null && behavior.j == 5)
                    behavior.E(if (behavior.i || sheet.e) 3 else 4)

                sheet.i(sheet.K0)
            }
            else -> {
                val request = target as d_2
                WebPersistentRequest(request.a_5, request.f, null)
                io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()
                // the serializer cache is not initialized here
                throw UninitializedPropertyAccessException("lateinit property cache has not been initialized")
            }
        }
    }
}
