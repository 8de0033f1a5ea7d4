/*
 * Binds the TV tariff layout's tabs, the hour package group with its list and buy button, and a
 * Compose content area to typed fields. inflate inflates the layout detached and adds it to the
 * parent only on request, then the constructor resolves each view by id once.
 */
package games.my.cloud.feature_tariff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import games.my.cloud.R;

/**
 * View binding of {@code fragment_tariff_tv.xml}, written by hand as the build has no view-binding step.
 */
public final class FragmentTariffTvBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final View hoursGroup;
    @NonNull
    public final RecyclerView hourList;
    @NonNull
    public final MaterialButton hourActionBuy;
    @NonNull
    public final ComposeView content;

    private FragmentTariffTvBinding(@NonNull View root) {
        this.rootView = root;
        this.tabs = root.findViewById(R.id.tabs);
        this.hoursGroup = root.findViewById(R.id.hoursGroup);
        this.hourList = root.findViewById(R.id.hourList);
        this.hourActionBuy = root.findViewById(R.id.hourActionBuy);
        this.content = root.findViewById(R.id.content);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTariffTvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation makes the addView below the only attach step; attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_tariff_tv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentTariffTvBinding(root);
    }
}
