package com.vk.auth.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** The main button of an auth screen; while [isLoading] it shows no text and takes no taps. */
class VkLoadingButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatButton(context, attrs) {

    private var label: CharSequence? = null

    var isLoading: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            if (value) label = text
            text = if (value) "…" else label
            isClickable = !value
        }
}
