/*
 * Holds the unsupported-platform reason: code 6 and its text by default, plus an optional
 * description.
 */
package app.auth.errors

import com.google.gson.annotations.SerializedName as JsonName

data class ReasonUnsupportedPlatform(
    @JsonName("error_code")
    private val errorCode: Int = 6,
    @JsonName("error_reason")
    private val errorReason: String = "Unsupported platform",
    @JsonName("error_description")
    private val errorDescription: String? = null
)
