/*
 * Reports the MyTracker module's state as text for diagnostics: status, settings and problems are
 * built from params and from flags filled in elsewhere. The module sets params at initialize and
 * the two Boolean flags from the diagnostics response. The tracker sets the tracked flags after
 * login and registration events.
 */
package games.my.mrgs.my.tracker.internal;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import diagnostics.ModuleDiagnostics;

import games.my.mrgs.my.tracker.MRGSMyTrackerParams;

@Keep
public final class MRGSMyTrackerDiagnostics extends ModuleDiagnostics {

    public boolean loginTracked = false;
    public boolean registrationTracked;

    public MRGSMyTrackerParams params;
    @Keep
    public Boolean appIdValid = null;
    @Keep
    public Boolean appIdAddedToConsole = null;


    @Override
    @Keep
    public final String getStatus() {
        // A null params means the module found no settings, so the module is reported as disabled.
        if (params == null) {
            return "MRGSMyTracker{\n" +
                    "\tisEnabled: " + false + "\n" +
                    "}";
        } else {
            return "MRGSMyTracker{\n" +
                    "\tisEnabled: " + true + "\n" +
                    "\tisAppIdValid: " + (appIdValid == null ? "unknown" : appIdValid) + "\n" +
                    "\tIsAppIdAddedToMRGSConsole: " + (appIdAddedToConsole == null ? "unknown" : appIdAddedToConsole) + "\n" +
                    "\tisForwardMetricsEnabled: " + params.isForwardMetricsEnabled() + "\n" +
                    "\tisTrackRegistrationEventCalled: " + registrationTracked + "\n" +
                    "\tisTrackLoginEventCalled: " + loginTracked + "\n" +
                    "}";
        }
    }

    @Override
    @Keep
    public final String getSettings() {
        // Reads the field once, so the null check and toString use the same object.
        MRGSMyTrackerParams localParams = params;
        return localParams != null ?
                localParams.toString() :
                "MRGSMyTrackerParams:{ <empty> }";
    }

    @Nullable
    @Override
    public final String getProblems() {
        if (params == null) {
            return "MRGSMyTracker module was added to the project, MRGSMyTrackerParams is null. Maybe, did you forget to add settings for MRGSMyTracker module?\n";
        }
        String result = "";
        // If either flag is still unknown, only the retry message is returned and the other flag
        // is not checked.
        if (appIdValid == null || appIdAddedToConsole == null) {
            // Couldn't validate.
            return "MRGSMyTracker: Couldn't validate settings. Make sure you have a stable internet connection and try aging.\n";
        }

        // Both checks can add a line; when both pass, an empty string is returned rather than
        // null.
        result = !appIdValid ?
                result.concat("MyTracker secret is incorrect. Please get valid appId from https://tracker.my.com. Learn more: https://mrgs.my.games/Doc/ru/track/mytracker/#mrgsmytracker\n") :
                result;
        result = !appIdAddedToConsole ?
                result.concat("MyTracker appId wasn't added to MRGS console. Please get your appId from `tracker.my.com` and add it to `mrgs.my.games` in integrations section in app editing window.\n") :
                result;
        return result;
    }
}
