/*
 * Holds the final cancel step's views: a subtitle, stay and confirm-cancel buttons, and a loading
 * view. Unlike the library bindings, the constructor takes only the root and looks up each view by
 * id itself. inflate just inflates, optionally attaches, and passes the root on.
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
 * View binding of {@code fragment_plan_cancel_final.xml}, written by hand as the build has no view-binding step.
 */
public final class FragmentPlanCancelFinalBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final Button actionStay;
    @NonNull
    public final Button actionCancelConfirm;
    @NonNull
    public final View loading;

    /**
     * Each lookup runs once, here. The fields are final, so a binding stays tied to the tree it
     * was made with, and a new tree needs a new instance.
     */
    private FragmentPlanCancelFinalBinding(@NonNull View root) {
        this.rootView = root;
        this.subtitle = root.findViewById(R.id.subtitle);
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
    public static FragmentPlanCancelFinalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_plan_cancel_final, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentPlanCancelFinalBinding(root);
    }
}
