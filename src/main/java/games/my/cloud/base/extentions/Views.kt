package games.my.cloud.base.extentions

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.annotation.AnimRes
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * Shows the view when [visible], else removes it from the layout.
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * True while the view is shown; setting false removes it from the layout.
 */
var View.visible: Boolean
    get() = visibility == View.VISIBLE
    @JvmName("setVisibleValue")
    set(value) = setVisible(value)

fun View.visibleIf(condition: Boolean) = setVisible(condition)

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.extGone() {
    visibility = View.GONE
}

fun View.extVisible(visible: Boolean = true) = setVisible(visible)

/**
 * Makes every view that is there clickable.
 */
fun Array<out View?>.setClickable() {
    forEach { it?.isClickable = true }
}

/**
 * Makes every view that is there focusable, so the TV remote can reach it.
 */
fun Array<out View?>.setFocusable() {
    forEach { it?.isFocusable = true }
}

/**
 * Sets the views up as TV menu items: focusable, and selected while they hold the focus.
 */
fun Array<out View?>.setUpViews() {
    forEach { view ->
        view ?: return@forEach
        view.isFocusable = true
        view.setOnFocusChangeListener { v, hasFocus -> v.isSelected = hasFocus }
    }
}

/**
 * Requests the focus once the view is laid out, so a view that is being bound and not yet
 * attached gets it too.
 */
fun View.requestFocusSafely() {
    post { requestFocus() }
}

/**
 * Runs the animation [anim] on [view] and keeps the view as the animation leaves it.
 */
fun animateView(@AnimRes anim: Int, view: View) {
    val animation = AnimationUtils.loadAnimation(view.context, anim)
    animation.fillAfter = true
    view.startAnimation(animation)
}

fun ImageView.loadIcon(@DrawableRes icon: Int) {
    Glide.with(this).load(icon).into(this)
}

/**
 * Loads the picture at [url], cropped to the view with corners rounded by [cornerRadius] px.
 */
fun ImageView.loadImage(url: String, cornerRadius: Int) {
    Glide.with(this).load(url).transform(CenterCrop(), RoundedCorners(cornerRadius)).into(this)
}

fun ImageView.setIcon(@DrawableRes iconRes: Int) {
    setImageResource(iconRes)
}
