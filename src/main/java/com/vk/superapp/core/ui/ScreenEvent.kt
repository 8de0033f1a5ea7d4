package com.vk.superapp.core.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/** A host activity of the SDK's screens: shows the fragment its intent names. */
open class ScreenEvent : AppCompatActivity() {

    /** Puts the fragment of the intent's "fragmentClass" extra, with the intent's extras as arguments, into [containerId]. */
    fun openFragment(containerId: Int) {
        @Suppress("UNCHECKED_CAST")
        val fragmentClass = intent.getSerializableExtra("fragmentClass") as Class<out Fragment>
        supportFragmentManager.beginTransaction().add(containerId, fragmentClass, intent.extras).commit()
    }
}
