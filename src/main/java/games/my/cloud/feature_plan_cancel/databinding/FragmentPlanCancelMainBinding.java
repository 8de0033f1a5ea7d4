/*
 * Holds the reason-list screen's single view, a RecyclerView of reasons, beside the root. inflate
 * inflates the layout, attaches it to parent when asked, and passes the root to the private
 * constructor, which finds the list by id.
 */
package games.my.cloud.feature_plan_cancel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import games.my.cloud.R;

/**
 * View binding of {@code fragment_plan_cancel_main.xml}, written by hand as the build has no view-binding step.
 */
public final class FragmentPlanCancelMainBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final RecyclerView reasonList;

    private FragmentPlanCancelMainBinding(@NonNull View root) {
        this.rootView = root;
        this.reasonList = root.findViewById(R.id.reasonList);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPlanCancelMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_plan_cancel_main, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentPlanCancelMainBinding(root);
    }
}
