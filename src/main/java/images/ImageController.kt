/*
 * Loads a picture from a URL on one shared background thread with a shared OkHttp client, then
 * posts the decoded bitmap back to the main thread into its ImageView. load first draws the border
 * background from the options. setBitmap shows a ready drawable instead of loading one.
 */
package images

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.vk.core.ui.image.VKImageController
import java.util.concurrent.Executors
import okhttp3.OkHttpClient
import okhttp3.Request

/** Loads a picture over HTTP off the main thread and shows it in an ImageView with the options' border. */
class ImageController(context: Context) : VKImageController<ImageView> {

    override val view = ImageView(context)

    override fun load(url: String?, options: VKImageController.Options) {
        view.background = GradientDrawable().apply {
            // Only the top-left radius is used, and it is applied to all corners; with no radius
            // the corners stay square.
            cornerRadius = options.cornerRadius?.topLeft ?: 0f
            setStroke(options.borderWidth.toInt(), options.borderColor)
        }
        // A null or empty URL leaves the current image and only updates the border.
        if (url.isNullOrEmpty()) return
        val main = Handler(Looper.getMainLooper())
        loader.execute {
            val bitmap = runCatching {
                // Any failure, whether network, missing body or undecodable data, yields a null
                // bitmap.
                client.newCall(Request.Builder().url(url).build()).execute().use { BitmapFactory.decodeStream(it.body!!.byteStream()) }
            }.getOrNull()
            // A null bitmap clears the image.
            main.post { view.setImageBitmap(bitmap) }
        }
    }

    /** Shows [drawable] as [params] say. */
    fun setBitmap(drawable: android.graphics.drawable.Drawable, params: VKImageController.ImageParams) {
        view.scaleType = ImageView.ScaleType.valueOf(params.scaleType.name)
        view.setImageDrawable(drawable)
    }

    private companion object {
        val client = OkHttpClient()
        /**
         * A single thread runs loads one after another in call order, so the last requested
         * picture is also the last one shown.
         */
        val loader = Executors.newSingleThreadExecutor()
    }
}

/** The SDK's pictures: loaded by [ImageController]. */
class DefaultImageBridge : bridges.ImageBridge
