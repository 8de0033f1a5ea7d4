/*
 * Builds a search bar in code: a back arrow, a single-line text field that takes the remaining
 * width, and a 40 dp action icon with a small badge over its top end corner. The query is read and
 * written through the field, and changes reach callers as a debounced Rx stream of
 * TextChangeEvent. Taps on the arrow and the icon go to plain lambdas.
 */
package com.vk.internal.core.ui.search

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.vk.core.util.Screen
import games.my.cloud.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import rx.TextChangeEvent
import java.util.concurrent.TimeUnit

/** A search field: back arrow, query text, and a secondary action icon with a badge. */
open class BaseVkSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val backView = ImageView(context).apply { setImageResource(R.drawable.ic_back_arrow) }
    val editView = EditText(context).apply { setHint(R.string.vk_search_hint); isSingleLine = true }
    val secondaryActionIcon = ImageView(context)
    private val badgeView = ImageView(context).apply { setImageResource(R.drawable.vk_search_badge); visibility = GONE }

    init {
        gravity = Gravity.CENTER_VERTICAL
        // 40 dp in pixels at the system display density, used by both the arrow and the action
        // icon; at a density of 2.0 this is 80 px.
        val size = Screen.dp(40)
        addView(backView, size, size)
        // Zero width with weight 1 lets the field fill whatever space the two icons leave.
        addView(editView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(FrameLayout(context).apply {
            addView(secondaryActionIcon, size, size)
            addView(badgeView, FrameLayout.LayoutParams(Screen.dp(8), Screen.dp(8), Gravity.TOP or Gravity.END))
        })
    }

    fun getQuery(): String = editView.text.toString()

    fun setQuery(query: String) {
        editView.setText(query)
        // Puts the cursor after the new text, so typing continues at its end.
        editView.setSelection(query.length)
    }

    /** The query after each change, once [debounceMs] pass without another; with the current text first when [emitCurrent]. */
    fun observeQueryChanges(debounceMs: Long, emitCurrent: Boolean): Observable<TextChangeEvent> {
        // A cold stream: each subscriber adds its own watcher, which is removed again on dispose.
        val changes = Observable.create { emitter ->
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable) = emitter.onNext(TextChangeEvent(s.toString()))
            }
            editView.addTextChangedListener(watcher)
            emitter.setCancellable { editView.removeTextChangedListener(watcher) }
        }.debounce(debounceMs, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        // The current text is prepended without debounce, so a subscriber sees it at once.
        return if (emitCurrent) changes.startWithItem(TextChangeEvent(getQuery())) else changes
    }

    /** Voice input: asked for, but this host has no speech recognizer, so the field stays typed only. */
    var voiceInputEnabled = false
        private set

    fun setVoiceInputEnabled(enabled: Boolean) {
        voiceInputEnabled = enabled
    }

    fun setSecondaryActionListener(listener: () -> Unit) = secondaryActionIcon.setOnClickListener { listener() }

    fun setSecondaryActionBadgeVisible(visible: Boolean) {
        badgeView.visibility = if (visible) VISIBLE else GONE
    }

    fun setOnBackClickListener(listener: () -> Unit) = backView.setOnClickListener { listener() }
}
