package com.vk.core.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text cut with an ellipsis at its end when it is too long for its lines. */
class TextViewEllipsizeEnd @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    init {
        ellipsize = TextUtils.TruncateAt.END
        maxLines = 2
    }

    /** Shows [text], then [suffix] after it unless [suffix] is null; on one line when [singleLine]. */
    fun setEllipsizedText(text: CharSequence, suffix: CharSequence?, singleLine: Boolean) {
        maxLines = if (singleLine) 1 else 2
        this.text = if (suffix == null) text else TextUtils.concat(text, suffix)
    }
}
