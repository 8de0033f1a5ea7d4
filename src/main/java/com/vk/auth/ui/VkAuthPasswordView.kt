package com.vk.auth.ui

import android.content.Context
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import games.my.cloud.R

/**
 * The password field of the auth screens (its EditText is the layout's child) with a toggle that
 * shows or hides the password; listeners hear each toggle.
 */
class VkAuthPasswordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    fun interface Listener {
        fun onPasswordVisibilityChanged(visible: Boolean)
    }

    private val listeners = ArrayList<Listener>()
    private var passwordVisible = false

    private val password: EditText get() = findViewById(R.id.vk_password)

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<TextView>(R.id.vk_password_toggle)?.setOnClickListener { toggle ->
            passwordVisible = !passwordVisible
            password.transformationMethod =
                if (passwordVisible) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
            (toggle as TextView).setText(if (passwordVisible) R.string.vk_auth_hide_password else R.string.vk_auth_show_password)
            listeners.forEach { it.onPasswordVisibilityChanged(passwordVisible) }
        }
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    /** The field's background: its normal or its error look. */
    fun setPasswordBackgroundId(backgroundId: Int) = password.setBackgroundResource(backgroundId)
}
