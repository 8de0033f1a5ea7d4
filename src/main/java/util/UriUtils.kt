/*
 * A static Uri.parse wrapper, callable from Java as UriUtils.toUri.
 */
package util

import android.net.Uri

object UriUtils {
    @JvmStatic
    fun toUri(link: String): Uri = Uri.parse(link)
}
