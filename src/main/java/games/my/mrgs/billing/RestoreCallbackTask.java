/*
 * A runnable whose action is chosen by kind, with target cast to match. Kind 0 needs a
 * HuaweiBilling target, and any other kind needs a Consumer of MRGSError.
 */
package games.my.mrgs.billing;

import games.my.mrgs.MRGSError;
import games.my.mrgs.utils.optional.Consumer;

public final class RestoreCallbackTask implements Runnable {

    public final int kind;
    public final Object target;

    public RestoreCallbackTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // kind 0 notifies the billing delegate; any other kind reports an uninitialized support module
        switch (kind) {
            case 0:
                // A non-HuaweiBilling target with kind 0 throws ClassCastException here.
                HuaweiBilling billing = (HuaweiBilling) target;
                // The billing delegate is optional, so without one the restore completion goes
                // unreported.
                if (billing.delegate.isPresent()) {
                    billing.delegate.get().onTransactionsRestoreCompleted();
                }
                break;
            default:
                ((Consumer<MRGSError>) target).accept(new MRGSError("games.my.mrgs.support", -1,
                        "MRGSMyGamesSupport wasn't initialized."));
                break;
        }
    }
}
