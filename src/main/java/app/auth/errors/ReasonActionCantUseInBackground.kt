/*
 * Holds the reason used when an action is attempted in the background: code 9 and its text by
 * default, with an optional description.
 */
package app.auth.errors

import com.google.gson.annotations.SerializedName as JsonName

data class ReasonActionCantUseInBackground(
    @JsonName("error_code")
    private val errorCode: Int = 9,
    @JsonName("error_reason")
    private val errorReason: String = "This action can not be performed in the background",
    @JsonName("error_description")
    private val errorDescription: String? = null
)
