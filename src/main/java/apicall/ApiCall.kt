package apicall

import com.vk.api.sdk.VKApiManager

/**
 * One VK API method call as ApiRequestBuilder builds it: its parameters, how it is sent and the
 * parser of its answer. [accessToken] replaces the signed-in user's token.
 */
class ApiCall<T>(val method: String, params: Map<String, String>, private val parser: (String) -> T) {

    val params = LinkedHashMap(params)
    private val extraParams = LinkedHashMap<String, String>()

    var isPost = false
    var isBodyMultipart = false
    var isSetStatViews = false
    var lang: String? = null
    var langFallback: String? = null
    var accessToken: String? = null
    var deviceId: String? = null

    fun addExtraParam(name: String, value: String) {
        extraParams[name] = value
    }

    /** Calls the method through [manager] on this thread; an error answer throws. */
    fun execute(manager: VKApiManager): T {
        val args = LinkedHashMap(params)
        args.putAll(extraParams)
        lang?.let { args["lang"] = it }
        deviceId?.let { args["device_id"] = it }
        return manager.execute(method, args, parser, accessToken)
    }
}
