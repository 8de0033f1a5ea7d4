package utils

import android.content.Context
import com.vk.core.ui.image.VKImageController

/** How an account's avatar is drawn: rounded by [cornerDp] dp. */
object AvatarImageParams {
    fun create(context: Context, cornerDp: Int): VKImageController.Options {
        val radius = cornerDp * context.resources.displayMetrics.density
        return VKImageController.Options(VKImageController.BorderRadius(radius, radius, radius, radius))
    }
}
