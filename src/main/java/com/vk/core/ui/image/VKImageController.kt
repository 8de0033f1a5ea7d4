package com.vk.core.ui.image

import android.view.View

/** Shows a picture loaded from a URL in its [view]. */
interface VKImageController<V : View> {
    val view: V

    fun load(url: String?, options: Options)

    /** How the picture is drawn: its corners, border width and colour. */
    data class Options(val cornerRadius: BorderRadius? = null, val borderWidth: Float = 0f, val borderColor: Int = 0)

    data class BorderRadius(val topLeft: Float, val topRight: Float, val bottomRight: Float, val bottomLeft: Float)
}
