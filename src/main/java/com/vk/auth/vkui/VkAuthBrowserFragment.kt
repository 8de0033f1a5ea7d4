package com.vk.auth.vkui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.vk.superapp.core.api.models.BanInfo

/** A VK web page of the sign-in: the ban page with the way to restore the account. */
class VkAuthBrowserFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply { requireArguments().getString(KEY_URL)?.let(::loadUrl) }

    companion object {
        private const val KEY_URL = "url"

        @JvmStatic
        fun createArgs(banInfo: BanInfo): Bundle = bundleOf(KEY_URL to banInfo.restoreUrl)
    }
}
