package games.my.mrgs.billing.internal.mygames;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import games.my.mrgs.MRGSLog;

/**
 * The web store's checkout: opens the product's store page ("market_url") in a WebView, with the
 * purchase's data from the intent's "product.data" bundle as query parameters.
 */
public final class MyGamesBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getIntent().getBundleExtra("product.data");
        Uri.Builder url = Uri.parse(data.getString("market_url")).buildUpon();
        for (String key : data.keySet()) {
            String value = data.getString(key);
            if (!"market_url".equals(key) && value != null) {
                url.appendQueryParameter(key, value);
            }
        }
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        MRGSLog.d("MyGamesBillingActivity opens " + data.getString("market_url"));
        webView.loadUrl(url.build().toString());
    }
}
