package games.my.cloud.feature_library;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import games.my.cloud.featureroot.RootActivity;
import games.my.mrgs.MRGSDevice;

import io.sentry.n1_2;
import io.sentry.o1_2;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Each callback casts target to the type it expects, so a mismatched target throws
 * ClassCastException.
 */
public final class ForwardingCallback implements SwipeRefreshLayout.f_2, MRGSDevice.CallbackOpenUDID, o1_2 {
    // An AtomicReference for the Sentry callback, a RootActivity for the UDID callback.
    public final Object target;

    public ForwardingCallback(Object target, int type) {
        this.target = target;
    }

    /**
     * Stores source.d, replacing any earlier value in the reference.
     */
    @Override
    public final void e(n1_2 source) {
        ((AtomicReference) target).set(source.d);
    }

    @Override
    public final void result(String openUDID) {
        // Passes the UDID on to the activity unchanged.
        RootActivity.sendOpenUdid((RootActivity) target, openUDID);
    }
}
