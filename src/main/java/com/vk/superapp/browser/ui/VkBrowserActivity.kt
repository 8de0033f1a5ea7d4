/*
 * Hosts one fragment, chosen by class name and given the arguments that createIntent put into the
 * intent. onCreate reads both extras back and fills the whole content area with that fragment.
 */
package com.vk.superapp.browser.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.vk.core.extensions.launchActivity

/** Shows one of the SDK's web screens: the fragment class the intent names, with its arguments. */
class VkBrowserActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is built only on first creation. After a recreation the fragment manager
        // restores its own fragment, so adding another one here would stack a duplicate.
        if (savedInstanceState == null) {
            // The intent must carry the fragment class name; without it the `!!` throws before
            // anything is shown.
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, intent.getStringExtra(KEY_FRAGMENT)!!)
            fragment.arguments = intent.getBundleExtra(KEY_ARGS)
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }

    companion object {
        private const val KEY_FRAGMENT = "fragmentClass"
        private const val KEY_ARGS = "args"

        @JvmStatic
        fun createIntent(context: Context, fragmentClass: Class<out Fragment>, args: Bundle): Intent =
            Intent(context, VkBrowserActivity::class.java)
                .putExtra(KEY_FRAGMENT, fragmentClass.name)
                .putExtra(KEY_ARGS, args)

        /** Opens the page at [url] in the browser. */
        @JvmStatic
        fun startWithUrl(context: Context, url: String) =
            launchActivity(context, createIntent(context, VkBrowserFragment::class.java, VkBrowserFragment.createArgs(url)))
    }
}
