package games.my.mrgs.billing.internal.mygames;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import games.my.mrgs.MRGSLog;

/**
 * The web store's checkout: opens the product's store page ("market_url") in a WebView, with the
 * purchase's data from the intent's "product.data" bundle as query parameters. The page answers
 * by a redirect to {@link #RESULT_URI} ("response_code", "purchases"), which the activity
 * broadcasts as "games.my.mrgs.mygames.billing.PURCHASES_UPDATED"; leaving it is a cancel (code 1).
 */
public final class MyGamesBillingActivity extends Activity {
    public static final String RESULT_URI = "mrgsmygamesbilling://purchases";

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
        url.appendQueryParameter("redirect_uri", RESULT_URI);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String page) {
                if (page == null || !page.startsWith(RESULT_URI)) {
                    return false;
                }
                Uri answer = Uri.parse(page);
                String code = answer.getQueryParameter("response_code");
                finishWith(code != null ? Integer.parseInt(code) : 6, answer.getQueryParameter("purchases"));
                return true;
            }
        });
        setContentView(webView);
        MRGSLog.d("MyGamesBillingActivity opens " + data.getString("market_url"));
        webView.loadUrl(url.build().toString());
    }

    @Override
    public void onBackPressed() {
        finishWith(1, null);
    }

    private void finishWith(int responseCode, String purchases) {
        sendBroadcast(new Intent("games.my.mrgs.mygames.billing.PURCHASES_UPDATED").setPackage(getPackageName())
                .putExtra("response_code", responseCode).putExtra("purchases", purchases));
        finish();
    }
}
