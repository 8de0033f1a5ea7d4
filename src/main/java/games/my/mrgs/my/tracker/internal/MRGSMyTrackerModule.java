/*
 * Sets up and drives the MyTracker SDK as an MRGS lifecycle module. initialize takes params from
 * inParams or from the "MyTracker" JSON config and records them in diagnostics. It then applies
 * the proxy host, user ids and SDK config, starts the tracker and installs a new MRGSMyTrackerImpl
 * as delegate of the MRGSMyTracker proxy singleton. Later callbacks find that tracker through
 * MRGSMyTracker.getInstance() cast to MRGSMyTrackerProxy, so they expect initialize to have run
 * first. The diagnostics callbacks send the app id out and turn the answer into the validity
 * flags.
 */
package games.my.mrgs.my.tracker.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.my.tracker.MyTracker;
import com.my.tracker.MyTrackerConfig;
import com.my.tracker.MyTrackerParams;


import config.ProxyHostConfig;
import config.ProxyHostConfigProvider;
import config.ProxyHostHolder;

import diagnostics.DiagnosticsListener;
import diagnostics.DiagnosticsRequest;
import diagnostics.DiagnosticsResponse;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.internal.MRGSEventListener;
import games.my.mrgs.internal.MRGSInitContext;
import games.my.mrgs.internal.MRGSLifecycleModule;
import games.my.mrgs.internal.MRGSReflection;
import games.my.mrgs.my.tracker.MRGSMyTracker;
import games.my.mrgs.my.tracker.MRGSMyTrackerParams;

import java.util.HashMap;
import java.util.TreeMap;

import optional.Optional;

import services.ServiceLocator;

import org.json.JSONObject;

final class MRGSMyTrackerModule extends MRGSLifecycleModule implements DiagnosticsListener, ProxyHostHolder.ProxyHostListener, MRGSEventListener {

    /**
     * Null until initialize, and it stays null when no settings are found; the diagnostics
     * callbacks then skip their work.
     */
    public MRGSMyTrackerParams params;

    public MRGSMyTrackerModule() {
    }

    @NonNull
    @Override
    public String getName() {
        return "MRGSMyTrackerModule";
    }

    @Override
    public String getVersion() {
        return "6.7.0:" + String.valueOf(11377);
    }

    @Override
    public void onDiagnosticsRequest(DiagnosticsRequest request) {
        MRGSMyTrackerParams trackerParams = params;
        if (trackerParams != null) {
            String mytrackerId = trackerParams.getAppId();
            // Adds the app id under mytracker_app_id; with no params the request goes out without
            // it.
            request.params.put("mytracker_app_id", mytrackerId);
        }
    }

    @Override
    public void onDiagnosticsResponse(DiagnosticsResponse response) {
        if (params != null) {
            MRGSMyTrackerDiagnostics diagnostics = (MRGSMyTrackerDiagnostics) ServiceLocator.get(MRGSMyTrackerDiagnostics.class);
            MRGSMap parts = response.data;

            // Keys are read as they stand, and a missing key counts as 0; for example,
            // ivalid_mytracker_app_id = 1 with no empty key gives appIdValid false and
            // appIdAddedToConsole true.
            final int INVALID_APPID = (Integer) parts.get("ivalid_mytracker_app_id", 0);
            final int EMPTY_APPID = (Integer) parts.get("empty_mytracker_app_id", 0);

            diagnostics.appIdValid = (INVALID_APPID == 0);
            diagnostics.appIdAddedToConsole = (EMPTY_APPID == 0);
        }
    }

    @Override
    public boolean initialize(@NonNull MRGSInitContext context, @NonNull MRGServiceParams params, @NonNull final HashMap<Class<?>, Object> inParams, @NonNull HashMap<String, JSONObject> config) {
        MRGSMyTrackerParams trackerParams;
        // Params passed in code win over the JSON config; with neither, trackerParams is null.
        if (inParams.containsKey(MRGSMyTrackerParams.class)) {
            trackerParams = (MRGSMyTrackerParams) inParams.get(MRGSMyTrackerParams.class);
        } else {
            JSONObject object = config.get("MyTracker");
            if (object == null) {
                trackerParams = null;
            } else {
                // The JSON defaults match the params class: debug off, location tracking off,
                // metric forwarding on; a missing appId reaches init as an empty string.
                trackerParams = MRGSMyTrackerParams.init(object.optString("appId"));
                trackerParams.setDebuggable(object.optBoolean("debug", false));
                trackerParams.setTrackingLocationEnabled(object.optBoolean("trackingLocationEnabled", false));
                trackerParams.setForwardMetricsEnabled(object.optBoolean("forwardMetrics", true));
            }
        }
        this.params = trackerParams;
        MRGSMyTrackerDiagnostics diagnostics = (MRGSMyTrackerDiagnostics) ServiceLocator.get(MRGSMyTrackerDiagnostics.class);
        // Diagnostics get params even when they are null, so status and problems report the
        // missing settings.
        diagnostics.params = this.params;
        if (trackerParams == null) {
            // Returning false stops before any SDK call and before a tracker is installed in the
            // proxy.
            return false;
        }
        MRGSMyTrackerImpl tracker = new MRGSMyTrackerImpl();
        Context appContext = MRGService.getAppContext();
        tracker.params = trackerParams;

        // Lazily creates the shared proxy host config provider.
        ProxyHostConfigProvider provider = ProxyHostHolder.provider;
        // Double-checked: the field is read again inside the lock, so concurrent initializers
        // create only one provider.
        if (ProxyHostHolder.provider == null) {
            synchronized (ProxyHostHolder.class) {
                provider = ProxyHostHolder.provider;
                if (provider == null) {
                    provider = new ProxyHostConfigProvider();
                    ProxyHostHolder.provider = provider;
                }
            }
        }
        // The current proxy host config is applied before initTracker.
        tracker.updateProxyHost(provider.getConfig());

        // Debug mode, SDK params and config are all set before initTracker is called.
        MyTracker.setDebugMode(trackerParams.isDebuggable());
        MyTrackerParams myTrackerParams = MyTracker.getTrackerParams();
        Optional<String> userId = MRGSUsers.getInstance().getCurrentUserIdOptional();

        myTrackerParams.setMrgsAppId(MRGService.getInstance().appContext.appId);
        // The MRGS user id is passed only when one is present; the custom user id, which
        // trackLoginEvent and trackRegistrationEvent require, is passed only when
        // customUserIdEnabled is also on.
        if (userId.isPresent()) {
            MRGSLog.d("MRGSMyTracker.init setMrgsUserId: " + userId.get());
            myTrackerParams.setMrgsUserId(userId.get());
            if (MRGSMyTracker.customUserIdEnabled) {
                MRGSLog.d("MRGSMyTracker.init setCustomUserId: " + userId.get());
                myTrackerParams.setCustomUserId(userId.get());
            }
        }

        MyTrackerConfig trackerConfig = MyTracker.getTrackerConfig();
        trackerConfig.setDefaultVendorAppPackage();
        trackerConfig.setTrackingLocationEnabled(trackerParams.isTrackingLocationEnabled());
        // Automatic purchase tracking is off; purchases reach the SDK through onPurchase and
        // trackPurchaseEvent instead.
        trackerConfig.setAutotrackingPurchaseEnabled(false);

        MyTracker.setAttributionListener(tracker.attributionHandler);
        MyTracker.initTracker(trackerParams.getAppId(), (Application) appContext.getApplicationContext());

        // Set only after initTracker, so setMyTrackerListener calls onInitComplete only for an
        // initialized tracker.
        tracker.initialized = true;

        MRGSMyTracker.MRGSMyTrackerListener listener = tracker.listener;
        if (listener != null) {
            listener.onInitComplete(tracker);
        }

        // The device id arrives through a callback and may be set after this method returns.
        MRGSDevice.getInstance().getOpenUDID(openUDID -> MyTracker.getTrackerParams().setMrgsDeviceId(openUDID));

        ((MRGSMyTrackerProxy) MRGSMyTracker.getInstance()).delegate = tracker;

        // By now the new tracker is the proxy's delegate, which the callbacks below look up.
        return true;
    }

    @Override
    public void onPurchase(@NonNull String skuDetails, String purchaseData, String dataSignature) {
        MRGSMyTracker.getInstance().trackPurchaseEvent(skuDetails, purchaseData, dataSignature);
    }

    @Override
    public void onConfigUpdated(ProxyHostConfig config) {
        // Before a tracker is installed the delegate isn't an MRGSMyTrackerImpl, and the update is
        // dropped.
        MRGSMyTracker tracker = ((MRGSMyTrackerProxy) MRGSMyTracker.getInstance()).delegate;
        if (tracker instanceof MRGSMyTrackerImpl) {
            ((MRGSMyTrackerImpl) tracker).updateProxyHost(config);
        }
    }

    @Override
    public void onUserIdChanged(@NonNull String userId) {
        MRGSMyTracker delegate = ((MRGSMyTrackerProxy) MRGSMyTracker.getInstance()).delegate;
        if (delegate instanceof MRGSMyTrackerImpl) {
            MRGSMyTrackerImpl tracker = (MRGSMyTrackerImpl) delegate;
            final MyTrackerParams trackerParams = MyTracker.getTrackerParams();
            MRGSLog.d("MRGSMyTracker setMrgsUserId: " + userId);
            // The MRGS user id is always updated; the custom id and a flushed authorizeUser event
            // follow only when customUserIdEnabled is on.
            trackerParams.setMrgsUserId(userId);

            if (MRGSMyTracker.customUserIdEnabled) {
                MRGSLog.d("MRGSMyTracker setCustomUserId: " + userId);
                trackerParams.setCustomUserId(userId);
                tracker.trackEvent("authorizeUser", null);
                MyTracker.flush();
                MRGSLog.d("MRGSMyTracker trackAuthorizeUser was called");
            }
        }
    }

    /**
     * Routes through the proxy singleton rather than through a held reference to the tracker.
     */
    @Override
    public void onLaunch(@NonNull Activity activity) {
        ((MRGSMyTrackerProxy) MRGSMyTracker.getInstance()).trackLaunchManually(activity);
    }

    @Override
    public void onCampaignIntent(@NonNull Context context, @NonNull Intent intent) {
        // The receiver class is looked up by name, and its (Context, Intent) constructor is
        // invoked with these arguments.
        MRGSReflection.loadClass("com.my.tracker.campaign.CampaignReceiver").newInstance(new Class[]{Context.class, Intent.class}, context, intent);
    }

    @Override
    public void onNamedMetric(int value, int level, int objectId, @NonNull String eventName) {
        MRGSMyTrackerProxy tracker = (MRGSMyTrackerProxy) MRGSMyTracker.getInstance();
        MRGSMyTracker delegate = tracker.delegate;
        // Forwarding stays off unless the installed tracker has params with forwarding enabled.
        boolean forwardMetrics = false;
        if (delegate instanceof MRGSMyTrackerImpl) {
            MRGSMyTrackerParams delegateParams = ((MRGSMyTrackerImpl) delegate).params;
            forwardMetrics = delegateParams != null && delegateParams.isForwardMetricsEnabled();
        }
        if (forwardMetrics) {
            // For onNamedMetric(5, 3, 42, "quest") this sends event "quest" with level=3,
            // objectId=42 and value=5.
            TreeMap<String, String> metric = new TreeMap<>();
            metric.put("value", String.valueOf(value));
            metric.put("level", String.valueOf(level));
            metric.put("objectId", String.valueOf(objectId));

            tracker.trackEvent(eventName, metric);
        }
    }

    @Override
    public void onMetric(int currencyId, int amount, int level, int bundleId) {
        MRGSMyTrackerProxy tracker = (MRGSMyTrackerProxy) MRGSMyTracker.getInstance();
        MRGSMyTracker delegate = tracker.delegate;
        boolean forwardMetrics = false;
        if (delegate instanceof MRGSMyTrackerImpl) {
            MRGSMyTrackerParams delegateParams = ((MRGSMyTrackerImpl) delegate).params;
            forwardMetrics = delegateParams != null && delegateParams.isForwardMetricsEnabled();
        }
        if (forwardMetrics) {
            // The currency id becomes the event name, and amount and bundleId fill value and
            // objectId: onMetric(7, 100, 3, 12) sends event "7" with level=3, objectId=12,
            // value=100.
            String eventName = String.valueOf(currencyId);

            TreeMap<String, String> extra = new TreeMap<>();
            extra.put("value", String.valueOf(amount));
            extra.put("level", String.valueOf(level));
            extra.put("objectId", String.valueOf(bundleId));
            tracker.trackEvent(eventName, extra);
        }
    }
}
