/*
 * ProfileErrorType that holds its message text directly instead of a string resource.
 */
package com.vk.auth.entername

data class ServerErrorType(
    val text: String
) : ProfileErrorType
