package games.my.cloud.feature_tariff.buy_on_web

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import games.my.cloud.base.Navigation2
import javax.inject.Inject

/**
 * The website's payment page ([ARG_URL]) in a web view. Once the page reaches the website's
 * success address, the payment (or, with [IS_CARD_ADD_MODE], the card added) is done: the previous
 * screen gets true under [KEY_ADD_SUCCESS] and this one closes.
 */
class TariffBuyFragment : Fragment() {

    @Inject
    lateinit var navigation: Navigation2

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    if (Uri.parse(url).path?.endsWith(SUCCESS_PATH) == true) {
                        navigation.setResult(true, KEY_ADD_SUCCESS)
                        navigation.back()
                    }
                }
            }
            requireArguments().getString(ARG_URL)?.let { loadUrl(it) }
        }

    companion object {
        const val ARG_URL = "ARG_URL"
        const val ARG_PLAN_ID = "ARG_PLAN_ID"
        const val IS_CARD_ADD_MODE = "IS_CARD_ADD_MODE"
        const val KEY_ADD_SUCCESS = "KEY_ADD_SUCCESS"

        /** The path of the website's page shown after a payment went through. */
        const val SUCCESS_PATH = "/pay/success"
    }
}
