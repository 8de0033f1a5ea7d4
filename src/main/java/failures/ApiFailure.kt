package failures

/** A failed call, as the error handlers show it. */
open class ApiFailure(message: String? = null) : Exception(message)

/** The VK API answered with error [code] and its text. */
class ApiErrorFailure(val code: Int, message: String?) : ApiFailure(message)

/** The OAuth server refused with [error] and its [description]. */
class OAuthFailure(val error: String, val description: String?) : ApiFailure(description)
