/*
 * Adapts a billing-availability callback to a two-argument consumer, so code that reports a flag
 * plus an error message can drive it.
 */
package games.my.mrgs.billing;

import games.my.mrgs.utils.optional.BiConsumer;

public final class AvailabilityCallbackAdapter implements BiConsumer<Boolean, String> {
    public final MRGSBilling.MRGSBillingAvailableCallback callback;

    public AvailabilityCallbackAdapter(MRGSBilling.MRGSBillingAvailableCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Boolean available, String error) {
        // The error string is dropped, so the callback learns only whether billing is available
        // and never why it is not.
        callback.onAvailable(available);
    }
}
