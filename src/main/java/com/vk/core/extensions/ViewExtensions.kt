package com.vk.core.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.show() = visible()

/** Runs [action] on each tap of the view. */
fun View.setOnClickAction(action: (View) -> Unit) = setOnClickListener(action)

fun View.hide() = gone()

fun View.makeVisible() = visible()

fun View.makeGone() = gone()

fun View.setClickListener(listener: View.OnClickListener) = setOnClickListener(listener)

fun View.onClick(action: (View) -> Unit) = setOnClickListener(action)

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** [view]'s top margin, [margin] pixels. */
fun setMarginTop(margin: Int, view: View) {
    (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.topMargin = margin
        view.layoutParams = it
    }
}

/** The colour the theme of [context] gives [attr]. */
fun colorFromAttr(attr: Int, context: Context): Int = resolveColorAttr(attr, context)

/** The drawable [drawableRes] tinted with the theme's colour [colorAttr]. */
fun Context.getTintedDrawable(drawableRes: Int, colorAttr: Int): Drawable? =
    ContextCompat.getDrawable(this, drawableRes)?.mutate()?.apply { setTint(resolveColorAttr(colorAttr, this@getTintedDrawable)) }

fun Context.getDrawableWithTint(drawableRes: Int, colorAttr: Int): Drawable? = getTintedDrawable(drawableRes, colorAttr)

/** The texts [editText] shows, one each time it changes. */
fun textChanges(editText: android.widget.EditText): io.reactivex.rxjava3.core.Observable<CharSequence> =
    io.reactivex.rxjava3.core.Observable.create { emitter ->
        val watcher = object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = emitter.onNext(s)
            override fun afterTextChanged(s: android.text.Editable?) = Unit
        }
        editText.addTextChangedListener(watcher)
        emitter.setCancellable { editText.removeTextChangedListener(watcher) }
    }

/** Shows [text] in [textView], or hides it when there is none. */
fun setTextOrGone(textView: android.widget.TextView, text: CharSequence?) {
    textView.text = text
    textView.setVisible(!text.isNullOrEmpty())
}
