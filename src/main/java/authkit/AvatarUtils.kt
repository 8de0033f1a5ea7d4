package authkit

import android.content.Context
import com.vk.core.ui.image.VKImageController

object AvatarUtils {
    /** A round avatar's image options: [borderDp] of border in the avatar's outline colour. */
    fun createAvatarParams(context: Context, borderDp: Int): VKImageController.Options {
        val radius = 100f * context.resources.displayMetrics.density
        return VKImageController.Options(VKImageController.BorderRadius(radius, radius, radius, radius), borderDp * context.resources.displayMetrics.density)
    }
}
