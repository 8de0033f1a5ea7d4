/*
 * AccessToken keeps a value, seconds to expiry and creation milliseconds; webviewToken defaults to
 * null.
 */
package app.session

sealed class Token {

    data class AccessToken(
        val value: String,
        val expiresInSec: Int,
        val createdMs: Long,
        val webviewToken: String? = null,
    ) : Token() {
        companion object {
            val EMPTY = AccessToken("", 0, 0L)
        }
    }

}
