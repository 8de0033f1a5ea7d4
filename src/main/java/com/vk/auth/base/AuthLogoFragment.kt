/*
 * Base for auth screens with a logo. After the view is created it finds the logo image and passes
 * it to the presenter's bindLogo.
 */
package com.vk.auth.base

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import games.my.cloud.R
import com.vk.core.extensions.resolveColorAttr

abstract class AuthLogoFragment<P : BaseAuthPresenter<*>> : BaseAuthFragment<P>() {
    var logoView: ImageView? = null

    /**
     * The primary button background is fixed to a theme colour, and subclasses cannot override it.
     */
    final override fun getPrimaryButtonBackground() = resolveColorAttr(R.attr.vk_landing_primary_button_background, requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logoView = view.findViewById(R.id.logo)
        // bindLogo runs only when the layout has a view with the logo id.
        logoView?.let(presenter::bindLogo)
    }
}
