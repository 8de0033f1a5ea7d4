package app.auth.errors

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Defaults to code 4, "User denied"; the description is optional.
 */
data class ReasonUserDenied(
    @JsonName("error_code")
    private val errorCode: Int = 4,
    @JsonName("error_reason")
    private val errorReason: String = "User denied",
    @JsonName("error_description")
    private val errorDescription: String? = null
)
