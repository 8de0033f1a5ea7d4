package imageparams

import android.content.Context
import com.vk.core.ui.image.VKImageController

/** Image options of the auth screens. */
object ImageUtils {
    /** A picture with its corners rounded by [radiusDp]. */
    @JvmStatic
    fun createParams(context: Context, radiusDp: Int): VKImageController.Options {
        val radius = radiusDp * context.resources.displayMetrics.density
        return VKImageController.Options(VKImageController.BorderRadius(radius, radius, radius, radius))
    }
}
