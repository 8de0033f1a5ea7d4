/*
 * Holds the unknown-error reason: code 1 and its text by default, plus an optional description.
 */
package app.auth.errors

import com.google.gson.annotations.SerializedName as JsonName

data class ReasonUnknownError(
    @JsonName("error_code")
    private val errorCode: Int = 1,
    @JsonName("error_reason")
    private val errorReason: String = "Unknown error",
    @JsonName("error_description")
    private val errorDescription: String? = null
)
