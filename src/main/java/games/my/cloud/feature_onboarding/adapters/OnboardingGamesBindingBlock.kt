/*
 * Binds the games item by scaling the games image so that twice its height fits the display. If
 * the image is also wider than the display, it then pans sideways back and forth without end
 * across the excess width.
 */
package games.my.cloud.feature_onboarding.adapters

import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import bindings.OnboardingGamesBinding
import androidx.appcompat.content.res.AppCompatResources
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as AdapterDelegateScope
import games.my.cloud.R

internal class OnboardingGamesBindingBlock(
    private val adapterDelegate: AdapterDelegateScope<OnboardingGamesItem, OnboardingGamesBinding>
) : () -> Unit {
    override fun invoke() {
        val bitmap = AppCompatResources.getDrawable(adapterDelegate.context, R.drawable.img_onboarding_games)
        // A missing drawable gives width 0, so crop is negative and no animation starts.
        val width  = bitmap?.intrinsicWidth?.toFloat() ?: 0f
        val maxDisplayWidth = adapterDelegate.context.resources.displayMetrics.widthPixels

        val height = bitmap?.intrinsicHeight?.toFloat() ?: 1f
        val maxDisplayHeight = adapterDelegate.context.resources.displayMetrics.heightPixels
        val desiredHeight = height * 2f
        
        // Example: a height of 1200 on a 2000 px display gives desiredHeight 2400 and scale
        // 2000/2400 ≈ 0.833.
        val scale = if (desiredHeight > maxDisplayHeight) maxDisplayHeight / desiredHeight
            else 1f

        adapterDelegate.binding.image.scaleX = scale
        adapterDelegate.binding.image.scaleY = scale

        val crop = width - maxDisplayWidth
        if (crop > 0f) {
            // Example: a width of 3000 on a 1080 px display gives crop 1920. With scale 0.833,
            // cropScaled is 320, and the image pans from -320 to -1600 px (crop × scale).
            val cropScaled = crop - crop * scale

            val animation = TranslateAnimation(
                Animation.ABSOLUTE, -cropScaled,
                Animation.ABSOLUTE, -(crop - cropScaled),
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f
            ).apply {
                duration = 20_000
                repeatCount  = Animation.INFINITE
                repeatMode = Animation.REVERSE
            }
            adapterDelegate.binding.image.startAnimation(animation)
        }
    }
}
