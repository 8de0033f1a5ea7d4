/*
 * RecyclerView holder for one onboarding step. It inflates the item layout, puts the image
 * controller's view in place of the image placeholder and clips the item to a rounded outline.
 * loadImage copies the step's bitmap, masks its top corners on the io scheduler, then shows the
 * result on the main thread. The progress, error and image views are toggled so that only the
 * current state shows. The reload button calls loadImage again with the stored step field, so that
 * field must be set for reload to work.
 */
package com.vk.superapp.browser.ui.onboarding

import io.reactivex.rxjava3.core.Single
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.SuperappUtils
import com.vk.core.extensions.onClick
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.util.Screen
import detach.DisposeOnDetachListener
import games.my.cloud.R
import images.ImageController
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import outline.RoundedOutlineProvider
import views.ViewFinder

class OnboardingItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.vk_universal_onboarding_item, parent, false)
) {
    companion object {
        /**
         * Six density-scaled units in pixels, so a density of 3 gives 18. The outline, the bitmap
         * mask and imageParams all use this value.
         */
        val cornerRadius = Screen.density() * 6f
        val imageParams = VKImageController.ImageParams(
            scaleType = VKImageController.ScaleType.CENTER_CROP,
            corners = VKImageController.CornerRadii(cornerRadius, cornerRadius, 0f, 0f),
        )
    }
    /**
     * Read only by the reload click handler; while it is null, reload does nothing.
     */
    var step: OnboardingModalBottomSheet.OnboardingStep? = null

    init {
        SuperappUtils.checkImageBridge()
    }

    val imageController: ImageController = ImageController(parent.context)
    /**
     * Supplies the Path and Paint that every load reuses. The path is reset at the end of each
     * mask pass.
     */
    val roundedBitmapHelper = RoundedBitmapHelper()
    val title: TextView = ViewFinder.find(itemView, R.id.title, null) as TextView
    val message: TextView = ViewFinder.find(itemView, R.id.message, null) as TextView
    val imagePlaceholder: VKPlaceholderView = ViewFinder.find(itemView, R.id.image, null) as VKPlaceholderView
    val progressPlaceholder: View = ViewFinder.find(itemView, R.id.progress_placeholder, null)
    val errorImage: ImageView = ViewFinder.find(itemView, R.id.error_image, null) as ImageView
    val errorPlaceholder: View = ViewFinder.find(itemView, R.id.error_placeholder, null)

    init {
        val errorReload: View = ViewFinder.find(itemView, R.id.error_reload, null)
        imagePlaceholder.replaceWith(imageController.view)
        // Retries with whatever step is stored at click time, not the step from the last load.
        errorReload.onClick { step?.let(::loadImage) }
        itemView.outlineProvider = RoundedOutlineProvider(cornerRadius, false, true)
        itemView.clipToOutline = true
    }

    /**
     * If the step has no image, the progress view stays visible and no work is started.
     */
    fun loadImage(step: OnboardingModalBottomSheet.OnboardingStep) {
        imagePlaceholder.visibility = View.INVISIBLE
        progressPlaceholder.visibility = View.VISIBLE
        errorPlaceholder.visibility = View.GONE
        val image = step.image
        if (image != null) {
            // Copies into a mutable ARGB_8888 bitmap because a Canvas needs a mutable target; the
            // step's own bitmap is left unchanged.
            val single = Single.fromCallable<Bitmap> { image }
                .map { it.copy(Bitmap.Config.ARGB_8888, true) }
                .map { mutable ->
                    // Rounds the top corners by masking the bitmap with a rounded path
                    val radius = cornerRadius
                    val canvas = Canvas(mutable)
                    // The values are x/y pairs for top-left, top-right, bottom-right and
                    // bottom-left, so only the top two corners are rounded.
                    val radii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
                    val path = roundedBitmapHelper.path
                    path.addRoundRect(
                        0f, 0f, mutable.width.toFloat(), mutable.height.toFloat(), radii, Path.Direction.CCW
                    )
                    // A new bitmap starts fully transparent; only the rounded path becomes opaque.
                    val mask = Bitmap.createBitmap(mutable.width, mutable.height, Bitmap.Config.ARGB_8888)
                    val maskCanvas = Canvas(mask)
                    val paint = roundedBitmapHelper.paint
                    paint.reset()
                    paint.style = Paint.Style.FILL
                    paint.isAntiAlias = true
                    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.ADD)
                    maskCanvas.drawPath(path, paint)
                    paint.reset()
                    paint.style = Paint.Style.FILL
                    paint.isAntiAlias = true
                    // DST_IN keeps the image pixels only where the mask has alpha, so the corners
                    // outside the path turn transparent.
                    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                    canvas.drawBitmap(mask, 0f, 0f, paint)
                    // Without this reset, each later load would add another rectangle to the
                    // shared path.
                    path.reset()
                    mutable
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            // The first consumer shows the bitmap; the second switches to the error view.
            val observer = ConsumerSingleObserver<Bitmap>(
                { bitmap ->
                    imageController.setBitmap(BitmapDrawable(itemView.context.resources, bitmap), imageParams)
                    imagePlaceholder.visibility = View.VISIBLE
                    progressPlaceholder.visibility = View.GONE
                    errorPlaceholder.visibility = View.GONE
                },
                {
                    // on failure the error placeholder with its reload button is shown
                    imagePlaceholder.visibility = View.INVISIBLE
                    progressPlaceholder.visibility = View.GONE
                    errorPlaceholder.visibility = View.VISIBLE
                },
            )
            single.subscribe(observer)
            // A listener is added on every loadImage call and is built around this load's
            // observer.
            itemView.addOnAttachStateChangeListener(DisposeOnDetachListener(itemView, observer))
        }
    }
}
