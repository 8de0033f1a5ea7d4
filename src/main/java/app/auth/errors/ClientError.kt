/*
 * Describes an error reported back to a client, with a fixed type tag that defaults to
 * client_error, one reason payload and an optional request id, each under its snake_case JSON key
 * via Gson's SerializedName. The reason classes in this package supply the payloads.
 */
package app.auth.errors

import com.google.gson.annotations.SerializedName as JsonName

data class ClientError(
    @JsonName("error_type")
    val errorType: String = "client_error",
    @JsonName("error_data")
    val errorData: ErrorData,
    @JsonName("request_id")
    val requestId: String? = null
) {
    /**
     * Each subclass wraps exactly one reason object, so an error carries one reason. Callers pick
     * the reason by choosing the subclass, and a when over ErrorData can cover all seven cases.
     */
    sealed class ErrorData {

        data class ReasonConnectionLostValue(
            val reasonConnectionLost: ReasonConnectionLost
        ) : ErrorData()

        data class ReasonAccessDeniedValue(
            val reasonAccessDenied: ReasonAccessDenied
        ) : ErrorData()

        data class ReasonInvalidParamsValue(
            val reasonInvalidParams: ReasonInvalidParams
        ) : ErrorData()

        data class ReasonUserDeniedValue(
            val reasonUserDenied: ReasonUserDenied
        ) : ErrorData()

        data class ReasonUnknownErrorValue(
            val reasonUnknownError: ReasonUnknownError
        ) : ErrorData()

        data class ReasonActionCantUseInBackgroundValue(
            val reasonActionCantUseInBackground: ReasonActionCantUseInBackground
        ) : ErrorData()

        data class ReasonUnsupportedPlatformValue(
            val reasonUnsupportedPlatform: ReasonUnsupportedPlatform
        ) : ErrorData()
    }
}
