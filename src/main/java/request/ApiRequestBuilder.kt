package request

import apicall.ApiCall

/** Builds a call of VK API [method] whose answer [parser] reads. */
class ApiRequestBuilder<T>(val method: String, private val parser: (String) -> T) {

    private val params = LinkedHashMap<String, String>()

    /** Adds [value] under [name]; its length must be within [minLength]..[maxLength]. */
    fun param(minLength: Int, maxLength: Int, name: String, value: String) = apply {
        require(value.length in minLength..maxLength) { "$name must be $minLength..$maxLength characters long" }
        params[name] = value
    }

    fun addParam(name: String, value: String?) = apply {
        if (value != null) params[name] = value
    }

    fun addParam(name: String, value: Int) = addParam(name, value.toString())

    /** A list goes as its items joined by commas. */
    fun addParam(name: String, values: List<*>) = addParam(name, values.joinToString(","))

    fun build(): ApiCall<T> = ApiCall(method, params, parser)
}
