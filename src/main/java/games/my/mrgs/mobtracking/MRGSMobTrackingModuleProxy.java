/*
 * Stands in for the mob tracking module. initialize creates the tracker module instance by class
 * name, stores it in delegate and passes the init call through. Each later callback checks
 * delegate's type and forwards only through the interfaces that instance implements, so callbacks
 * made before initialize do nothing.
 */
package games.my.mrgs.mobtracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import config.ProxyHostConfig;
import config.ProxyHostHolder;

import diagnostics.DiagnosticsListener;
import diagnostics.DiagnosticsRequest;
import diagnostics.DiagnosticsResponse;

import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.internal.MRGSEventListener;
import games.my.mrgs.internal.MRGSInitContext;
import games.my.mrgs.internal.MRGSLifecycleModule;
import games.my.mrgs.internal.MRGSModules;
import games.my.mrgs.internal.MRGSReflection;

import java.util.HashMap;

import org.json.JSONObject;

// Forwards all module calls to the MyTracker module, which is loaded by reflection.
final class MRGSMobTrackingModuleProxy extends MRGSLifecycleModule implements DiagnosticsListener, ProxyHostHolder.ProxyHostListener, MRGSEventListener {

    /**
     * Null until initialize runs; until then getName falls back to the enum's module name and the
     * callbacks do nothing.
     */
    public MRGSLifecycleModule delegate;

    public MRGSMobTrackingModuleProxy() {
    }

    @Override
    public boolean initialize(@NonNull MRGSInitContext context, @NonNull MRGServiceParams params, @NonNull final HashMap<Class<?>, Object> inParams, @NonNull HashMap<String, JSONObject> config) {
        // The delegate is stored before its initialize is called, so it stays set even when that
        // call returns false, and later callbacks still reach it.
        return (delegate = (MRGSLifecycleModule) MRGSReflection.createInstance("games.my.mrgs.my.tracker.internal.MRGSMyTrackerModule").value)
                .initialize(context, params, inParams, config);
    }

    @Override
    public String getVersion() {
        int version = 11377;
        // Yields "6.7.0:11377", the same string the tracker module reports.
        return "6.7.0" + ":" + version;
    }

    @NonNull
    @Override
    public String getName() {
        return (delegate != null) ? delegate.getName() : MRGSModules.MOB_TRACKING.moduleName;
    }

    @Override
    public void onDiagnosticsRequest(DiagnosticsRequest request) {
        // instanceof is false for null, so this one check covers both a missing delegate and one
        // without diagnostics support.
        if (delegate instanceof DiagnosticsListener) {
            ((DiagnosticsListener) delegate).onDiagnosticsRequest(request);
        }
    }

    @Override
    public void onDiagnosticsResponse(DiagnosticsResponse response) {
        if (delegate instanceof DiagnosticsListener) {
            ((DiagnosticsListener) delegate).onDiagnosticsResponse(response);
        }
    }

    @Override
    public void onConfigUpdated(ProxyHostConfig config) {
        // Proxy host updates are forwarded on the same terms, so any that arrive before initialize
        // are lost.
        if (delegate instanceof ProxyHostHolder.ProxyHostListener) {
            ((ProxyHostHolder.ProxyHostListener) delegate).onConfigUpdated(config);
        }
    }

    @Override
    public void onLaunch(@NonNull Activity activity) {
        // Only a null check is needed here because onLaunch is declared on MRGSLifecycleModule,
        // the delegate's own type.
        if (delegate != null) {
            delegate.onLaunch(activity);
        }
    }

    @Override
    public void onPurchase(@NonNull String skuDetails, String purchaseData, String dataSignature) {
        // Event callbacks reach the delegate only when it also implements MRGSEventListener;
        // otherwise this purchase and the events below are dropped.
        if (delegate instanceof MRGSEventListener) {
            ((MRGSEventListener) delegate).onPurchase(skuDetails, purchaseData, dataSignature);
        }
    }

    @Override
    public void onUserIdChanged(@NonNull String userId) {
        if (delegate instanceof MRGSEventListener) {
            ((MRGSEventListener) delegate).onUserIdChanged(userId);
        }
    }

    @Override
    public void onCampaignIntent(@NonNull Context context, @NonNull Intent intent) {
        if (delegate instanceof MRGSEventListener) {
            ((MRGSEventListener) delegate).onCampaignIntent(context, intent);
        }
    }

    @Override
    public void onNamedMetric(int value, int level, int objectId, @NonNull String eventName) {
        if (delegate instanceof MRGSEventListener) {
            ((MRGSEventListener) delegate).onNamedMetric(value, level, objectId, eventName);
        }
    }

    @Override
    public void onMetric(int currencyId, int amount, int level, int bundleId) {
        if (delegate instanceof MRGSEventListener) {
            ((MRGSEventListener) delegate).onMetric(currencyId, amount, level, bundleId);
        }
    }
}
