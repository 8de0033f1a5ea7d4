/*
 * Holds the connection-lost reason: code 3 and its text by default, plus an optional description.
 */
package app.auth.errors

import com.google.gson.annotations.SerializedName as JsonName

data class ReasonConnectionLost(
    @JsonName("error_code")
    private val errorCode: Int = 3,
    @JsonName("error_reason")
    private val errorReason: String = "Connection lost",
    @JsonName("error_description")
    private val errorDescription: String? = null
)
