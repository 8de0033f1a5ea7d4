package parsers

import org.json.JSONObject

/**
 * Reads a VK API answer: its `response` (an object, array, number or string). [kind] names the
 * answer the call expects; every kind is read the same way.
 */
class ResponseParser(val kind: Int) : (String) -> Any? {
    override fun invoke(body: String): Any? = JSONObject(body).opt("response")
}
