/*
 * Launches the store's purchase UI from a resolution object that arrives in the starting intent.
 * The outcome is forwarded to the HuaweiBilling instance held behind the global MRGSBilling
 * delegate. On first creation it starts the pending intent or, failing that, the activity intent
 * with request code 100. When recreated from saved state, it only restores the resolution, so the
 * flow is not started a second time.
 */
package games.my.mrgs.billing.internal.huawei;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.util.IapClientHelper;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.billing.DelegatingBilling;
import games.my.mrgs.billing.HuaweiBilling;
import games.my.mrgs.billing.MRGSBilling;

public class HuaweiBillingProxyActivity extends Activity {
    public StatusFix resolution;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null saved state means first creation, which is the only case where the flow is
        // launched.
        if (savedInstanceState == null) {
            MRGSLog.vp("HuaweiBillingProxyActivity Launching Huawei Store billing flow");
            Intent intent = getIntent();
            resolution = intent.getParcelableExtra("resolution");
            try {
                PendingIntent pendingIntent = resolution.pendingIntent;
                if (pendingIntent != null || resolution.activityIntent != null) {
                    // The pending intent takes priority; the activity intent is used only when
                    // there is no pending intent.
                    if (pendingIntent != null) {
                        startIntentSenderForResult(pendingIntent.getIntentSender(), 100, null, 0, 0, 0);
                    } else {
                        startActivityForResult(resolution.activityIntent, 100);
                    }
                }
            } catch (IntentSender.SendIntentException e) {
                MRGSLog.vp("HuaweiBillingProxyActivity Got exception while trying to start a purchase flow: " + e);
                ((HuaweiBilling) ((DelegatingBilling) MRGSBilling.getInstance()).delegate).handlePurchaseResult(-1, null);
                finish();
            }
        } else {
            MRGSLog.vp("HuaweiBillingProxyActivity Launching Play Store billing flow from savedInstanceState");
            resolution = savedInstanceState.getParcelable("resolution");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Keeps the resolution so a recreated activity can restore it instead of launching again.
        outState.putParcelable("resolution", resolution);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request code 100 are forwarded; any other code is logged and skipped.
        if (requestCode == 100) {
            int billingExitCode = IapClientHelper.parseRespCodeFromIntent(data);

            // This only logs; the result is forwarded whatever the codes are.
            if (resultCode != RESULT_OK || billingExitCode != 0)
                MRGSLog.vp("HuaweiBillingProxyActivity Activity finished with resultCode " + resultCode + " and billing's responseCode: " + billingExitCode);

            PurchaseResultInfo resultInfo = Iap.getIapClient(this).parsePurchaseResultInfoFromIntent(data);

            HuaweiBilling huaweiBilling =
                    (HuaweiBilling) ((DelegatingBilling) MRGSBilling.getInstance()).getDelegate();

            // The parsed response code and purchase info go to HuaweiBilling, which decides
            // whether the purchase succeeded.
            huaweiBilling.handlePurchaseResult(billingExitCode, resultInfo);
        } else {
            MRGSLog.vp("HuaweiBillingProxyActivity Got onActivityResult with wrong requestCode: " + requestCode + "; skipping...");
        }

        // The activity finishes after any result, matching request code or not.
        finish();
    }
}
