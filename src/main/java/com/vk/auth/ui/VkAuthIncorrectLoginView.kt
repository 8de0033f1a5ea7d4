package com.vk.auth.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import games.my.cloud.R

/** Says the login or password is wrong, with a button that clears the form. */
class VkAuthIncorrectLoginView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.vk_auth_incorrect_login_view, this, true)
    }

    fun setResetClickListener(listener: () -> Unit) {
        findViewById<android.view.View>(R.id.incorrect_login_reset).setOnClickListener { listener() }
    }
}
