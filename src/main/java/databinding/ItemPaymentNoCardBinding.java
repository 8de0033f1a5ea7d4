package databinding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of {@code item_payment_no_card.xml}, written by hand as the build has no view-binding step; {@code PaymentHistoryNoCardViewFactory} finds its views.
 */
public final class ItemPaymentNoCardBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final MaterialButton actionChoose;

    public ItemPaymentNoCardBinding(ConstraintLayout rootView, MaterialButton actionChoose) {
        this.rootView = rootView;
        this.actionChoose = actionChoose;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
