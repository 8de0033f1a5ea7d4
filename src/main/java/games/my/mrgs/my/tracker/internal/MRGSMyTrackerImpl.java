/*
 * Implements the tracker API over the MyTracker SDK's static calls, adding logging, input checks
 * and a few pieces of state. The module's initialize fills params, applies the proxy host, starts
 * the SDK and then sets initialized; a listener registered after that still gets onInitComplete.
 * Login and registration events depend on the custom user id the module puts into the SDK params,
 * and both record in the shared diagnostics that they ran. A deep link held in pendingDeepLink is
 * handed over once, when an attribution listener arrives.
 */
package games.my.mrgs.my.tracker.internal;

import android.app.Activity;
import android.content.Context;


import attribution.AttributionHandler;

import com.my.tracker.MyTracker;
import com.my.tracker.MyTrackerConfig;
import com.my.tracker.MyTrackerParams;

import com.my.tracker.obfuscated.c1_2;
import common.Dispatcher;

import config.ProxyHostConfig;


import games.my.mrgs.MRGSLog;
import games.my.mrgs.my.tracker.MRGSMyTracker;
import games.my.mrgs.my.tracker.MRGSMyTrackerParams;
import games.my.mrgs.utils.MRGSUtils;
import games.my.mrgs.utils.optional.Consumer;

import java.util.Map;

import optional.Optional;

import org.json.JSONException;
import org.json.JSONObject;

import services.ServiceLocator;

public final class MRGSMyTrackerImpl extends MRGSMyTracker {

    /**
     * Built with this instance; the module registers it with MyTracker.setAttributionListener
     * before initTracker.
     */
    public final AttributionHandler attributionHandler;
    public MRGSMyTrackerParams params;
    /**
     * Set by the module after initTracker; setMyTrackerListener checks it to call back listeners
     * that arrive later.
     */
    public boolean initialized = false;
    /**
     * Makes trackLaunchManually send the launch only once per instance.
     */
    public boolean launchTracked = false;
    /**
     * Last host passed to the SDK, with null meaning the default; updateProxyHost compares against
     * it to skip repeated calls.
     */
    public String proxyHost = null;
    public MRGSMyTrackerListener listener;

    public Optional<String> pendingDeepLink = (Optional<String>) Optional.EMPTY;
    public Optional<MRGSMyTrackerAttributionListener> attributionListener = (Optional<MRGSMyTrackerAttributionListener>) Optional.EMPTY;

    public MRGSMyTrackerImpl() {
        attributionHandler = new AttributionHandler(this);
    }

    @Override
    public void setAttributionListener(MRGSMyTrackerAttributionListener listener) {
        MRGSLog.function();
        this.attributionListener = Optional.ofNullable(listener);
        // A stored deep link goes to the first non-null listener and is then cleared, so it is
        // delivered at most once; a null listener leaves it waiting.
        if (listener != null && pendingDeepLink.isPresent()) {
            listener.onDeepLink(this.pendingDeepLink.get());
            pendingDeepLink = (Optional<String>) Optional.EMPTY;
        }
    }

    @Override
    public void flush() {
        MRGSLog.function();
        MyTracker.flush();
    }

    @Override
    public void getInstanceId(Context context, final Consumer<String> consumer) {
        MRGSLog.function();
        // With a null consumer nothing is posted; otherwise the lookup runs on a background thread
        // through Dispatcher.
        if (consumer != null) {
            Dispatcher.postBackground(new c1_2(2, context, consumer));
        }
    }

    @Override
    public void setMyTrackerListener(MRGSMyTrackerListener listener) {
        MRGSLog.function();
        this.listener = listener;
        // A listener set after initialization is told at once; one set earlier waits for the
        // module's call after initTracker.
        if (initialized && listener != null) {
            listener.onInitComplete(this);
        }
    }

    @Override
    public void setBufferingPeriod(int period) {
        MRGSLog.function();
        MyTracker.getTrackerConfig().setBufferingPeriod(period);
    }

    @Override
    public void setForcingPeriod(int period) {
        MRGSLog.function();
        MyTracker.getTrackerConfig().setForcingPeriod(period);
    }

    @Override
    public void setLaunchTimeout(int timeout) {
        MRGSLog.function();
        MyTracker.getTrackerConfig().setLaunchTimeout(timeout);
    }

    @Override
    public void trackEvent(String eventName, Map<String, String> params) {
        MRGSLog.function();
        MyTracker.trackEvent(eventName, params);
    }

    @Override
    public void trackLaunchManually(Activity activity) {
        MRGSLog.function();
        // Later calls are ignored, and the launch is flushed right away instead of waiting for the
        // buffering period.
        if (!launchTracked) {
            launchTracked = true;
            MRGSLog.vp("MRGSMyTracker trackLaunchManually");
            MyTracker.trackLaunchManually(activity);
            MyTracker.flush();
        }
    }

    @Override
    public void trackLoginEvent() {
        trackLoginEvent(null);
    }

    @Override
    public void trackPurchaseEvent(String skuDetails, String purchaseData, String dataSignature) {
        MRGSLog.function();
        boolean checkPassed = true;
        // Fields are checked in order and only the first empty one is logged; for example, an
        // empty purchaseData together with an empty signature logs just the purchaseData error.
        if (MRGSUtils.isEmpty(skuDetails)) {
            checkPassed = false;
            MRGSLog.error("MRGSMyTracker#trackPurchaseEvent error, skuDetails is null or empty");
        } else if (MRGSUtils.isEmpty(purchaseData)) {
            checkPassed = false;
            MRGSLog.error("MRGSMyTracker#trackPurchaseEvent error, purchaseData is null or empty");
        } else if (MRGSUtils.isEmpty(dataSignature)) {
            checkPassed = false;
            MRGSLog.error("MRGSMyTracker#trackPurchaseEvent error, dataSignature is null or empty");
        }

        if (checkPassed) {
            try {
                // Invalid JSON in skuDetails or purchaseData throws here and is logged, not
                // rethrown, so nothing is tracked.
                MyTracker.trackPurchaseEvent(new JSONObject(skuDetails), new JSONObject(purchaseData), dataSignature);

                MRGSLog.d("MRGSMyTracker:trackPurchaseEvent was called");
            } catch (Throwable err) {
                MRGSLog.error("MRGSMyTracker:trackPurchaseEvent Can not parse billing data", err);
            }
        }
    }

    @Override
    public void trackRegistrationEvent() {
        trackRegistrationEvent(null);
    }

    @Override
    public void trackLoginEvent(Map<String, String> params) {
        MRGSLog.function();
        MyTrackerParams trackerParams = MyTracker.getTrackerParams();
        String userId = trackerParams.getCustomUserId();
        // The module sets the custom user id only when customUserIdEnabled is on, so with it off
        // this path logs an error and tracks nothing.
        if (userId != null) {
            MyTracker.trackLoginEvent(userId, null, params);
            MRGSLog.d("MRGSMyTracker trackLoginEvent called with customUserId: " + userId);
            MyTracker.flush();
            ((MRGSMyTrackerDiagnostics) ServiceLocator.get(MRGSMyTrackerDiagnostics.class)).loginTracked = true;
        } else {
            MRGSLog.error("MRGSMyTracker trackLoginEvent called but current user is empty");
        }
    }

    @Override
    public void trackRegistrationEvent(Map<String, String> params) {
        MRGSLog.function();

        final MyTrackerParams trackerParams = MyTracker.getTrackerParams();
        final String userId = trackerParams.getCustomUserId();
        if (userId != null) {
            // Unlike login, registration also sends a separate registerUser event and does not
            // flush.
            MyTracker.trackRegistrationEvent(userId, null, params);
            MRGSLog.d("MRGSMyTracker trackRegistrationEvent called with customUserId: " + userId);
            trackEvent("registerUser", null);
            final MRGSMyTrackerDiagnostics diagnostics = (MRGSMyTrackerDiagnostics) ServiceLocator.get(MRGSMyTrackerDiagnostics.class);
            diagnostics.registrationTracked = true;
        } else {
            MRGSLog.error("MRGSMyTracker trackRegistrationEvent but current user is empty");
        }
    }

    // Applies the proxy host from the config, or the default (null) one, only when it changed.
    void updateProxyHost(ProxyHostConfig config) {
        // Null stands for the SDK's default host; it is kept when config is missing, holds invalid
        // JSON or lacks a non-empty mytrackerProxyHost.
        String localProxyHost = null;
        if (config == null) {
            MRGSLog.d("MRGSMyTracker config is null, use default proxy host: " + localProxyHost);
        } else {
            JSONObject configJson;
            try {
                configJson = new JSONObject(config.json);
                // optString returns an empty string for a missing key, which isNotEmpty rejects.
                String configProxyHost = configJson.optString("mytrackerProxyHost");
                if (MRGSUtils.isNotEmpty(configProxyHost)) {
                    MRGSLog.d("MRGSMyTracker use proxy host from config: " + configProxyHost);
                    localProxyHost = configProxyHost;
                } else {
                    MRGSLog.d("MRGSMyTracker use default proxy host: " + localProxyHost);
                }
            } catch (JSONException e) {
                MRGSLog.error(e);
                MRGSLog.d("MRGSMyTracker use default proxy host: " + localProxyHost);
            }
        }

        // The comparison ignores case: a stored "Proxy.Host" and a new "proxy.host" skip the SDK
        // call, while a stored "proxy.host" and a new null reset to the default because
        // equalsIgnoreCase(null) is false.
        if ((proxyHost == null && localProxyHost == null)
                || (proxyHost != null && proxyHost.equalsIgnoreCase(localProxyHost))) {
            MRGSLog.d("MRGSMyTracker skip setting proxy host.");
        } else {
            MRGSLog.d("MRGSMyTracker setProxyHost: " + localProxyHost);
            MyTrackerConfig trackerConfig = MyTracker.getTrackerConfig();
            // The cache and the SDK config are updated together, so the next comparison sees what
            // the SDK now uses.
            proxyHost = localProxyHost;
            trackerConfig.setProxyHost(localProxyHost);
        }
    }
}
