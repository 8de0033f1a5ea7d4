/*
 * Starts the games SDK once per application context, keeps that context and the foreground
 * activity, builds each module listed in MRGSModules by reflection, and passes SDK events to the
 * modules that implement the matching interface. service() creates the singleton under a class
 * lock, then start() copies the module settings, registers the activity tracker, initializes the
 * modules into the modules list and runs the integration check. All later dispatch, including
 * events, client info, notification clicks and diagnostics verdicts, walks that list in
 * initialization order. ActivityTracker shares startedActivities, launched and currentActivity
 * with isAppActive, getCurrentActivity and onLaunch, and registerListener fills the per-action map
 * that getListeners reads.
 */
package games.my.mrgs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import common.MRGSParams;

import diagnostics.DiagnosticsListener;
import diagnostics.DiagnosticsRequest;
import diagnostics.DiagnosticsResponse;

import games.my.mrgs.internal.MRGSContext;
import games.my.mrgs.internal.MRGSEventListener;
import games.my.mrgs.internal.MRGSHost;
import games.my.mrgs.internal.MRGSInitContext;
import games.my.mrgs.internal.MRGSLifecycleModule;
import games.my.mrgs.internal.MRGSModules;
import games.my.mrgs.internal.MRGSNamedModule;
import games.my.mrgs.internal.MRGSReflection;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.utils.MRGSJson;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import network.ClientInfo;
import modules.ModuleInfoRegistry;

import network.ClientInfoProvider;

import pushlisteners.NotificationClickListener;

import org.json.JSONObject;

/**
 * The games SDK. Started once from the app's Application with {@link #service}; it keeps the app
 * context and the current activity, creates the modules by class name and hands the SDK's events
 * on to them.
 */
public final class MRGService extends MRGSInitContext implements MRGSEventListener {
    /**
     * Volatile so that getInstance and getAppContext, which read it without the lock, see the
     * instance published inside the synchronized block.
     */
    private static volatile MRGService instance;

    private final Context context;
    private final MRGServiceParams params;
    /**
     * Module settings keyed by their concrete class, filled in start before any module
     * initializes; modules receive this same map in initialize.
     */
    private final HashMap<Class<?>, Object> moduleParams = new HashMap<>();
    /**
     * A new random id for each MRGService instance, so a service replaced for another application
     * context reports a different session id.
     */
    private final String sessionId = UUID.randomUUID().toString();
    /**
     * Copy-on-write, so the dispatch loops can iterate while start is still adding modules without
     * a ConcurrentModificationException.
     */
    private final List<MRGSNamedModule> modules = new CopyOnWriteArrayList<>();
    /**
     * Maps an action name to its listeners; both the map and its lists are concurrent, so
     * registration and lookup can run on different threads.
     */
    private final Map<String, List<MRGSTransferManager.TransferManagerListener>> listeners = new ConcurrentHashMap<>();
    /**
     * Weak, so the SDK does not keep a destroyed activity alive; it starts empty, so
     * getCurrentActivity returns null until an activity is created.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    /**
     * The number of activities between onActivityStarted and onActivityStopped; its 0-to-1 and
     * 1-to-0 changes start and stop the lifecycle modules.
     */
    private int startedActivities;
    private boolean launched;
    /**
     * The listener of the latest integration check, kept so that the next check can unregister it;
     * it is null until the first check.
     */
    private MRGSTransferManager.TransferManagerListener diagnosticsListener;

    private MRGService(Context context, MRGServiceParams params) {
        this.context = context;
        this.params = params;
        // appContext and host are fields of MRGSInitContext, built here from the app's id, its
        // secret and the params.
        this.appContext = new MRGSContext(context, params.getAppId(), params.getAppSecret());
        this.host = new MRGSHost(params);
    }

    /**
     * Starts the SDK: keeps the application context, follows the app's activities, and creates
     * and initializes the modules. moduleParams are the modules' settings (e.g.
     * MRGSMyTrackerParams), each handed to its module by class. A second call for the same
     * application does nothing.
     */
    public static void service(Context context, MRGServiceParams params, MRGSParams... moduleParams) {
        MRGService service;
        synchronized (MRGService.class) {
            // Compared by identity with the application context, so a call with a different
            // application context replaces the running instance instead of returning.
            if (instance != null && instance.context == context.getApplicationContext()) {
                MRGSLog.d("MRGService is already started");
                return;
            }
            // Only the application context is stored, so the SDK never holds the Context the
            // caller passed, which may be an activity.
            service = new MRGService(context.getApplicationContext(), params);
            instance = service;
        }
        // Runs outside the lock, after instance is set, so modules calling getInstance during
        // their initialize already see this service.
        service.start(moduleParams);
    }

    private void start(MRGSParams[] settings) {
        MRGSLog.d("MRGService start, app " + params.getAppId() + ", platform " + params.getPlatform());
        for (MRGSParams setting : settings) {
            // Each setting is copied, so later changes to the app's object do not reach the
            // modules; two settings of the same class leave only the later one.
            moduleParams.put(setting.getClass(), setting.copy());
        }
        // Only an Application can register lifecycle callbacks; without them isAppActive stays
        // false, the current activity stays null and onLaunch never fires.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new ActivityTracker());
        }
        // One config map is handed to every module's initialize call, in MRGSModules order.
        HashMap<String, JSONObject> config = new HashMap<>();
        for (MRGSModules module : MRGSModules.values()) {
            // A null value skips this entry, so nothing is created or initialized for it.
            MRGSNamedModule created = MRGSReflection.<MRGSNamedModule>createInstance(module.className).value;
            if (created == null) {
                continue;
            }
            // A module whose initialize returns false or throws a RuntimeException stays out of
            // the list and gets no events; the loop goes on with the next module.
            try {
                if (created.initialize(this, params, moduleParams, config)) {
                    modules.add(created);
                    MRGSLog.d("MRGService module " + created.getName() + " " + created.getVersion() + " is on");
                } else {
                    MRGSLog.d("MRGService module " + created.getName() + " stays off");
                }
            } catch (RuntimeException e) {
                MRGSLog.error("MRGService module " + module.moduleName + " failed to start", e);
            }
        }
        // Runs after every module is initialized, so each DiagnosticsListener among them can add
        // its part to the request.
        checkIntegration();
    }

    /**
     * Sends the integration check ("Diagnostics") with the modules' settings; the server's
     * verdict goes back to the modules.
     */
    public void checkIntegration() {
        DiagnosticsRequest request = new DiagnosticsRequest();
        // The request starts with the registry's description under "modules"; each
        // DiagnosticsListener then adds to the same request object.
        request.params.put("modules", ModuleInfoRegistry.describe());
        for (MRGSNamedModule module : modules) {
            if (module instanceof DiagnosticsListener) {
                ((DiagnosticsListener) module).onDiagnosticsRequest(request);
            }
        }
        // Drops the previous check's listener so that repeated checks do not deliver a verdict
        // twice; on the first call nothing is removed.
        getListeners("Diagnostics").remove(diagnosticsListener);
        diagnosticsListener = new MRGSTransferManager.TransferManagerListener() {
            @Override
            public void uploadFinished(MRGSMap sent, String response) {
                // An unparseable body, a missing "response" key or a value that is not a map ends
                // here without telling the modules.
                MRGSMap answer = MRGSJson.mapWithString(response);
                Object verdict = answer != null ? answer.get("response") : null;
                if (!(verdict instanceof MRGSMap)) {
                    return;
                }
                for (MRGSNamedModule module : modules) {
                    if (module instanceof DiagnosticsListener) {
                        ((DiagnosticsListener) module).onDiagnosticsResponse(new DiagnosticsResponse((MRGSMap) verdict));
                    }
                }
            }

            @Override
            public void uploadFailed(MRGSMap sent, String error, MRGSMap response) {
                MRGSLog.d("MRGService integration check failed: " + error);
            }

            @Override
            public void requestCanceled(MRGSMap sent) {
                MRGSLog.d("MRGService integration check canceled");
            }
        };
        registerListener("Diagnostics", diagnosticsListener);
        // The GET part names the "Diagnostics" action, which is the key the listener was
        // registered under, and the POST part carries the collected params.
        MRGSTransferManager.send(new MRGSMap("GET", new MRGSMap("action", "Diagnostics")).addObject("POST", request.params));
    }

    /**
     * The started SDK; throws IllegalStateException before {@link #service}.
     */
    public static MRGService getInstance() {
        // Read once into a local, so the null check and the return see the same instance.
        MRGService service = instance;
        if (service == null) {
            throw new IllegalStateException("MRGService is not started: call MRGService.service() first");
        }
        return service;
    }

    /**
     * The application context, or null before the SDK is started.
     */
    public static Context getAppContext() {
        MRGService service = instance;
        return service != null ? service.context : null;
    }

    public MRGServiceParams getParams() {
        return params;
    }

    /**
     * The typed settings handed to {@link #service}, by their class.
     */
    public Object getModuleParams(Class<?> type) {
        // Matches the exact class the setting was stored under, so a subclass or superclass key
        // returns null, as does a class never passed in.
        return moduleParams.get(type);
    }

    /**
     * The activity in the foreground, or null.
     */
    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /**
     * True while one of the app's activities is started.
     */
    public boolean isAppActive() {
        return startedActivities > 0;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public void registerListener(String action, MRGSTransferManager.TransferManagerListener listener) {
        // computeIfAbsent creates each action's list only once; the same listener registered twice
        // is kept, and later called, twice.
        listeners.computeIfAbsent(action, key -> new CopyOnWriteArrayList<>()).add(listener);
    }

    /**
     * The listeners of server answers to this action; empty when none is registered.
     */
    public List<MRGSTransferManager.TransferManagerListener> getListeners(String action) {
        List<MRGSTransferManager.TransferManagerListener> registered = listeners.get(action);
        // The empty list is new and not stored, so adding to it registers nothing.
        return registered != null ? registered : new CopyOnWriteArrayList<>();
    }

    @Override
    public void registerHandler(String name, MRGSTransferManager.TransferManagerListener handler) {
        // Handlers share the listener map, so a handler name and an action name use one namespace.
        registerListener(name, handler);
    }

    /**
     * Lets each module that provides one add its part of the client info.
     */
    public void fillClientInfo(ClientInfo info) {
        for (MRGSNamedModule module : modules) {
            if (module instanceof ClientInfoProvider) {
                ((ClientInfoProvider) module).fillClientInfo(info);
            }
        }
    }

    /**
     * Hands the params of a tapped notification to the modules that handle such clicks.
     */
    public void onNotificationClick(MRGSMap notificationParams) {
        for (MRGSNamedModule module : modules) {
            if (module instanceof NotificationClickListener) {
                ((NotificationClickListener) module).onNotificationClick(notificationParams);
            }
        }
    }

    @Override
    public void onPurchase(String skuDetails, String purchaseData, String dataSignature) {
        for (MRGSNamedModule module : modules) {
            if (module instanceof MRGSEventListener) {
                ((MRGSEventListener) module).onPurchase(skuDetails, purchaseData, dataSignature);
            }
        }
    }

    @Override
    public void onUserIdChanged(String userId) {
        for (MRGSNamedModule module : modules) {
            if (module instanceof MRGSEventListener) {
                ((MRGSEventListener) module).onUserIdChanged(userId);
            }
        }
    }

    @Override
    public void onLaunch(Activity activity) {
        for (MRGSNamedModule module : modules) {
            // A module implementing both interfaces gets onLaunch only once, through the lifecycle
            // branch.
            if (module instanceof MRGSLifecycleModule) {
                ((MRGSLifecycleModule) module).onLaunch(activity);
            } else if (module instanceof MRGSEventListener) {
                ((MRGSEventListener) module).onLaunch(activity);
            }
        }
    }

    @Override
    public void onCampaignIntent(Context context, Intent intent) {
        for (MRGSNamedModule module : modules) {
            if (module instanceof MRGSEventListener) {
                ((MRGSEventListener) module).onCampaignIntent(context, intent);
            }
        }
    }

    @Override
    public void onNamedMetric(int value, int level, int objectId, String eventName) {
        for (MRGSNamedModule module : modules) {
            if (module instanceof MRGSEventListener) {
                ((MRGSEventListener) module).onNamedMetric(value, level, objectId, eventName);
            }
        }
    }

    @Override
    public void onMetric(int currencyId, int amount, int level, int bundleId) {
        for (MRGSNamedModule module : modules) {
            if (module instanceof MRGSEventListener) {
                ((MRGSEventListener) module).onMetric(currencyId, amount, level, bundleId);
            }
        }
    }

    /**
     * Keeps the current activity, counts the started ones, and starts and stops the modules as
     * the app enters and leaves the foreground.
     */
    private final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Creation, start and resume all replace the current activity, so whichever activity
            // did one of these last is current.
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            currentActivity = new WeakReference<>(activity);
            // Post-increment tests the old count: when A starts, the count goes 0 to 1 and the
            // lifecycle modules get onStart; when B then starts with A still started, it goes 1 to
            // 2 and nothing is called.
            if (startedActivities++ == 0) {
                for (MRGSNamedModule module : modules) {
                    if (module instanceof MRGSLifecycleModule) {
                        ((MRGSLifecycleModule) module).onStart(activity);
                    }
                }
            }
            // The first activity start after the service starts fires onLaunch once, after the
            // lifecycle modules' onStart.
            if (!launched) {
                launched = true;
                onLaunch(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Pre-decrement tests the new count, so only the last started activity's stop goes 1
            // to 0 and calls onStop; when B starts before A stops, the count goes 1, 2, 1 and the
            // modules are not stopped.
            if (--startedActivities == 0) {
                for (MRGSNamedModule module : modules) {
                    if (module instanceof MRGSLifecycleModule) {
                        ((MRGSLifecycleModule) module).onStop();
                    }
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Cleared only when the destroyed activity is the current one, so destroying a
            // background activity keeps the foreground one.
            if (currentActivity.get() == activity) {
                currentActivity = new WeakReference<>(null);
            }
        }
    }
}
