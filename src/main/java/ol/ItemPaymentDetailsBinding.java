package ol;

import android.view.View;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of {@code item_payment_details.xml}, written by hand as the build has no view-binding step; {@code PaymentHistoryDetailsViewCreator} finds its views.
 */
public final class ItemPaymentDetailsBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatTextView title;
    public final AppCompatTextView value;

    public ItemPaymentDetailsBinding(ConstraintLayout rootView, AppCompatTextView title, AppCompatTextView value) {
        this.rootView = rootView;
        this.title = title;
        this.value = value;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
