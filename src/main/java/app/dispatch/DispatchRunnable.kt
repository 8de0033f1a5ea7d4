/*
 * Runs one of four jobs picked by kind, casting first and second to the types that job needs; a
 * wrong pairing fails with ClassCastException inside run.
 */
package app.dispatch

import android.view.View
import androidx.constraintlayout.motion.widget.c_2
import api.ApiRequest
import com.vk.api.sdk.VK
import com.vk.api.sdk.VKScheduler
import com.vk.api.sdk.b_2
import debug.DebugLog
import games.my.mrgs.billing.MRGSBillingEntities
import games.my.mrgs.billing.MyGamesBilling
import json.JsonHandler
import result.ResultEnvelope

/**
 * Runnable that performs one of several small tasks, chosen by [kind],
 * on the two objects it was created with.
 */
class DispatchRunnable(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : Runnable {

    override fun run() {
        // Kinds 0, 1 and 2 are matched exactly; any other value is treated as the billing job.
        when (kind) {
            0 -> {
                val motion = first as c_2
                @Suppress("UNCHECKED_CAST")
                val views = second as Array<View>
                val keyCycle = motion.p
                // A value of -1 skips this tag pass; otherwise each view gets a nanosecond
                // timestamp under p's key.
                if (keyCycle != -1) {
                    for (view in views) {
                        view.setTag(keyCycle, System.nanoTime())
                    }
                }
                val keyTimeCycle = motion.q
                // Views are cleared under q's key by storing null.
                if (keyTimeCycle != -1) {
                    for (view in views) {
                        view.setTag(keyTimeCycle, null)
                    }
                }
            }
            1 -> {
                val request = first as ApiRequest
                DebugLog.log(second)
                // Any Exception from executing the request is caught and handed to VKScheduler in
                // place of the response, so run does not throw for it.
                try {
                    val response = request.execute(VK.a())
                    VKScheduler.a(ResultEnvelope(3, null, response))
                } catch (e: Exception) {
                    VKScheduler.a(b_2(0, e, null))
                }
            }
            2 -> {
                val parser = first as JsonHandler
                val json = second as String
                parser.handle(json)
            }
            else -> {
                val billing = first as MyGamesBilling
                val result = second as MRGSBillingEntities.MRGSBankPurchaseResult
                billing.delegate?.onReceivePendingPurchase(result)
            }
        }
    }
}
