package com.vk.core.ui.image

import android.view.View

/** Shows a picture loaded from a URL in its [view]. */
interface VKImageController<V : View> {
    val view: V

    fun load(url: String?, options: Options)

    /** How the picture is drawn: its corners, border width and colour. */
    data class Options(val cornerRadius: BorderRadius? = null, val borderWidth: Float = 0f, val borderColor: Int = 0)

    /** How a picture given whole is drawn: its scaling and corners. */
    data class ImageParams(val scaleType: ScaleType, val corners: CornerRadii)

    enum class ScaleType { CENTER_CROP }

    data class CornerRadii(val topLeft: Float, val topRight: Float, val bottomRight: Float, val bottomLeft: Float)

    data class BorderRadius(val topLeft: Float, val topRight: Float, val bottomRight: Float, val bottomLeft: Float)
}
