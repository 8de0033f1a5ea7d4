package ol;

import android.view.View;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of {@code item_payment.xml}, written by hand as the build has no view-binding step; {@code PaymentHistoryItemViewCreator} finds its views.
 */
public final class ItemPaymentBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatTextView amount;
    public final AppCompatTextView paymentName;
    public final AppCompatTextView paymentTime;

    public ItemPaymentBinding(ConstraintLayout rootView, AppCompatTextView amount, AppCompatTextView paymentName, AppCompatTextView paymentTime) {
        this.rootView = rootView;
        this.amount = amount;
        this.paymentName = paymentName;
        this.paymentTime = paymentTime;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
