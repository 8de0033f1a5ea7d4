/*
 * Holds the invalid-params reason: code 5 and its text by default, plus an optional description.
 */
package app.auth.errors

import com.google.gson.annotations.SerializedName as JsonName

data class ReasonInvalidParams(
    @JsonName("error_code")
    private val errorCode: Int = 5,
    @JsonName("error_reason")
    private val errorReason: String = "Invalid params",
    @JsonName("error_description")
    private val errorDescription: String? = null
)
