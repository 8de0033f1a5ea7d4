package ol;

import android.view.View;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of {@code item_payment_header.xml}, written by hand as the build has no view-binding step; {@code PaymentHistoryHeaderViewCreator} finds its views.
 */
public final class ItemPaymentHeaderBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatTextView header;

    public ItemPaymentHeaderBinding(ConstraintLayout rootView, AppCompatTextView header) {
        this.rootView = rootView;
        this.header = header;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
