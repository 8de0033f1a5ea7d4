/*
 * Holds the money-reason screen's views: a header, stay and confirm-cancel buttons, and a loading
 * view. inflate inflates the layout without attaching it and adds it to parent when attachToParent
 * is set. It then hands the root to the private constructor, which finds each view by id. getRoot
 * returns that root.
 */
package games.my.cloud.feature_plan_cancel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import games.my.cloud.R;

/**
 * View binding of {@code fragment_plan_cancel_money.xml}, written by hand as the build has no view-binding step.
 */
public final class FragmentPlanCancelMoneyBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView header;
    @NonNull
    public final Button actionStay;
    @NonNull
    public final Button actionCancelConfirm;
    /**
     * loading is typed as a plain View, so showing or hiding it works through visibility alone,
     * whatever type the layout gives it.
     */
    @NonNull
    public final View loading;

    private FragmentPlanCancelMoneyBinding(@NonNull View root) {
        this.rootView = root;
        this.header = root.findViewById(R.id.header);
        this.actionStay = root.findViewById(R.id.actionStay);
        this.actionCancelConfirm = root.findViewById(R.id.actionCancelConfirm);
        this.loading = root.findViewById(R.id.loading);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPlanCancelMoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // root stays the inflated view, not parent, because attachToParent false is passed here.
        View root = inflater.inflate(R.layout.fragment_plan_cancel_money, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentPlanCancelMoneyBinding(root);
    }
}
