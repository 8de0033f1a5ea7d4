/*
 * Holds the access-denied reason: code 11 and its text by default, plus an optional description.
 */
package app.auth.errors

import com.google.gson.annotations.SerializedName as JsonName

data class ReasonAccessDenied(
    @JsonName("error_code")
    private val errorCode: Int = 11,
    @JsonName("error_reason")
    private val errorReason: String = "Access denied",
    @JsonName("error_description")
    private val errorDescription: String? = null
)
