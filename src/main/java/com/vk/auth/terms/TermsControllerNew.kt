package com.vk.auth.terms

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import games.my.cloud.R

/**
 * The legal notes under a screen's button ([buttonText]): the terms and the privacy policy in
 * [textView], each opened by [presenter] on a tap.
 */
class TermsControllerNew(private val presenter: TermsPresenter, private val textView: TextView, buttonText: String) {

    init {
        val context = textView.context
        val terms = context.getString(R.string.vk_auth_legal_notes_terms)
        val privacy = context.getString(R.string.vk_auth_legal_notes_privacy)
        val text = SpannableString(context.getString(R.string.vk_auth_legal_notes, buttonText, terms, privacy))
        link(text, terms, presenter::openTermsLink)
        link(text, privacy, presenter::openPrivacyLink)
        textView.text = text
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun link(text: SpannableString, part: String, open: () -> Unit) {
        val start = text.lastIndexOf(part)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = open()
        }, start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /** The links go with the screen's view. */
    fun release() {
        textView.text = null
    }
}
