/*
 * Holds the views of one payment card row in the picker: its delete icon, divider, active label,
 * name and type icon, handed in by a factory that has already found them; the binding itself
 * neither inflates nor looks anything up.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of {@code item_payment_picker_card.xml}, written by hand as the build has no view-binding step; {@code PaymentPickerCardViewFactory} finds its views.
 */
public final class ItemPaymentPickerCardBinding implements ViewBinding {
    /**
     * The root the row was inflated into; getRoot() hands it to whatever shows the row.
     */
    private final ConstraintLayout rootView;
    public final ImageView delete;
    public final View divider;
    public final AppCompatTextView paymentActive;
    public final AppCompatTextView paymentName;
    public final ImageView paymentType;

    public ItemPaymentPickerCardBinding(ConstraintLayout rootView, ImageView delete, View divider, AppCompatTextView paymentActive, AppCompatTextView paymentName, ImageView paymentType) {
        this.rootView = rootView;
        this.delete = delete;
        this.divider = divider;
        this.paymentActive = paymentActive;
        this.paymentName = paymentName;
        this.paymentType = paymentType;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
