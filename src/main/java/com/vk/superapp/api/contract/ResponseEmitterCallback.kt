/*
 * Bridges an OkHttp callback to the ObservableEmitter emitter. An IOException goes to onError; a response body
 * is read fully as a string, passed to onNext and followed by onComplete.
 */
package com.vk.superapp.api.contract

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import io.reactivex.rxjava3.core.ObservableEmitter
internal class ResponseEmitterCallback(
    private val emitter: ObservableEmitter<String>
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        emitter.onError(e)
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            // A null body fails at !!, and that exception, like any from string() or emitter.e, is
            // caught below and sent to emitter.a, so onComplete is not reached.
            emitter.onNext(response.body!!.string())
            emitter.onComplete()
        } catch (t: Throwable) {
            emitter.onError(t)
        }
    }
}
