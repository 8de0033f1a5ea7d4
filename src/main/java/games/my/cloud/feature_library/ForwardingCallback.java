package games.my.cloud.feature_library;

import games.my.cloud.featureroot.RootActivity;
import games.my.mrgs.MRGSDevice;

import io.sentry.IScope;
import io.sentry.ScopeCallback;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Each callback casts target to the type it expects, so a mismatched target throws
 * ClassCastException.
 */
public final class ForwardingCallback implements MRGSDevice.CallbackOpenUDID, ScopeCallback {
    // An AtomicReference for the Sentry callback, a RootActivity for the UDID callback.
    public final Object target;

    public ForwardingCallback(Object target, int type) {
        this.target = target;
    }

    /**
     * Stores the scope's user, replacing any earlier value in the reference.
     */
    @Override
    public final void run(IScope source) {
        ((AtomicReference) target).set(source.getUser());
    }

    @Override
    public final void result(String openUDID) {
        // Passes the UDID on to the activity unchanged.
        RootActivity.sendOpenUdid((RootActivity) target, openUDID);
    }
}
