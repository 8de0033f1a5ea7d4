/*
 * Inflates fragment_payment_picker and finds six views by id: the title, the launchers list, the
 * delete group, the description and the cancel and confirm actions. Unlike the sibling bindings,
 * its constructor is public and its fields carry no nullability annotations.
 */
package games.my.cloud.feature_settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import games.my.cloud.R;

/**
 * View binding of {@code fragment_payment_picker.xml}, written by hand as the build has no view-binding step.
 */
public final class FragmentPaymentPickerBinding implements ViewBinding {
    private final ViewGroup rootView;
    public final TextView title;
    public final RecyclerView launchers;
    public final Group groupDelete;
    public final TextView description;
    public final View actionCancel;
    public final View actionConfirm;

    /**
     * Public, so a binding can also be built from views already at hand.
     */
    public FragmentPaymentPickerBinding(ViewGroup rootView, TextView title, RecyclerView launchers, Group groupDelete, TextView description, View actionCancel, View actionConfirm) {
        this.rootView = rootView;
        this.title = title;
        this.launchers = launchers;
        this.groupDelete = groupDelete;
        this.description = description;
        this.actionCancel = actionCancel;
        this.actionConfirm = actionConfirm;
    }

    @Override
    public ViewGroup getRoot() {
        return rootView;
    }

    public static FragmentPaymentPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters; attaching happens below and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_payment_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast throws ClassCastException if the layout's root is not a ViewGroup, and an id
        // missing from the layout leaves its field null without any check.
        return new FragmentPaymentPickerBinding((ViewGroup) root, root.findViewById(R.id.title), root.findViewById(R.id.launchers), root.findViewById(R.id.groupDelete), root.findViewById(R.id.description), root.findViewById(R.id.actionCancel), root.findViewById(R.id.actionConfirm));
    }
}
