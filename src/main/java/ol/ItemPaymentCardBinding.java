package ol;

import android.view.View;
import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of {@code item_payment_card.xml}, written by hand as the build has no view-binding step; {@code PaymentHistoryCardViewCreator} finds its views.
 */
public final class ItemPaymentCardBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatTextView paymentName;
    public final ImageView paymentType;

    public ItemPaymentCardBinding(ConstraintLayout rootView, AppCompatTextView paymentName, ImageView paymentType) {
        this.rootView = rootView;
        this.paymentName = paymentName;
        this.paymentType = paymentType;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
