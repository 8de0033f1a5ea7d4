/*
 * Bridges an OkHttp callback to the k_2 emitter. An IOException goes to emitter.a; a response body
 * is read fully as a string, passed to emitter.e and followed by onComplete.
 */
package com.vk.superapp.api.contract

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import un.k_2

internal class ResponseEmitterCallback(
    private val emitter: k_2<String>
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        emitter.a(e)
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            // A null body fails at !!, and that exception, like any from string() or emitter.e, is
            // caught below and sent to emitter.a, so onComplete is not reached.
            emitter.e(response.body!!.string())
            emitter.onComplete()
        } catch (t: Throwable) {
            emitter.a(t)
        }
    }
}
