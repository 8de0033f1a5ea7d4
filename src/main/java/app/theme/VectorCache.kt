/*
 * Caches ImageVectors per theme and drawable id, holding each entry weakly so the cache alone does
 * not keep it alive.
 */
package app.theme

import android.content.res.Resources
import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.vector.ImageVector
import java.lang.ref.WeakReference

internal class VectorCache {
    @JvmField
    val cache: HashMap<Key, WeakReference<ImageVectorEntry>> = hashMapOf()

    data class Key(
        val theme: Resources.Theme,
        @DrawableRes val id: Int
    )

    data class ImageVectorEntry(
        val imageVector: ImageVector,
        val configFlags: Int
    )

}
