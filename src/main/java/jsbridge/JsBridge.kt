package jsbridge

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.WelsaLioErrors

/** Where a mini app's calls are answered. */
interface JsBridge {

    /** Answers [type]'s call with the client's [error], tagged with the call's [requestId] and an [extra] field. */
    fun sendError(type: JsApiMethodType, error: WelsaLioErrors.Client, requestId: String?, extra: Pair<String, Any?>?, description: String?)

    object Defaults {
        /** The call with its defaults: each set bit from 4 on leaves its argument out. */
        @JvmStatic
        fun sendError(
            bridge: JsBridge,
            type: JsApiMethodType,
            error: WelsaLioErrors.Client,
            requestId: String?,
            extra: Pair<String, Any?>?,
            description: String?,
            mask: Int,
        ) = bridge.sendError(
            type,
            error,
            requestId.takeIf { mask and 4 == 0 },
            extra.takeIf { mask and 8 == 0 },
            description.takeIf { mask and 16 == 0 },
        )
    }
}
