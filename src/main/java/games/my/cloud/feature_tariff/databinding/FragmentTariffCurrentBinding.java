/*
 * Binds the current tariff layout to typed fields. These cover the header with its optional back
 * control, a Compose area, the plan texts, the time groups, the action buttons and a loading
 * overlay. inflate inflates the layout detached and attaches it only on request. The private
 * constructor then resolves each field by id once, so screens read fields instead of searching the
 * tree. getRoot returns the inflated root.
 */
package games.my.cloud.feature_tariff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import games.my.cloud.R;

/**
 * View binding of {@code fragment_tariff_current.xml}, written by hand as the build has no view-binding step.
 * The tablet layout, shown in the settings' side section, has no {@link #navBack}.
 */
public final class FragmentTariffCurrentBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    /**
     * Nullable because findViewById returns null in the layout variant that lacks it, so callers
     * must check it before use.
     */
    @Nullable
    public final View navBack;
    @NonNull
    public final ComposeView tariffCurrentComposeView;
    @NonNull
    public final TextView currentTitle;
    @NonNull
    public final TextView currentDescription;
    @NonNull
    public final View leftGroup;
    @NonNull
    public final TextView leftValue;
    @NonNull
    public final View playedGroup;
    @NonNull
    public final TextView playedValue;
    @NonNull
    public final Button actionOverlimit;
    @NonNull
    public final Button actionTariffs;
    @NonNull
    public final Button actionCancel;
    @NonNull
    public final View loadingBg;
    @NonNull
    public final View loading;

    private FragmentTariffCurrentBinding(@NonNull View root) {
        this.rootView = root;
        this.navBack = root.findViewById(R.id.navBack);
        this.tariffCurrentComposeView = root.findViewById(R.id.tariffCurrentComposeView);
        this.currentTitle = root.findViewById(R.id.currentTitle);
        this.currentDescription = root.findViewById(R.id.currentDescription);
        this.leftGroup = root.findViewById(R.id.leftGroup);
        this.leftValue = root.findViewById(R.id.leftValue);
        this.playedGroup = root.findViewById(R.id.playedGroup);
        this.playedValue = root.findViewById(R.id.playedValue);
        this.actionOverlimit = root.findViewById(R.id.actionOverlimit);
        this.actionTariffs = root.findViewById(R.id.actionTariffs);
        this.actionCancel = root.findViewById(R.id.actionCancel);
        this.loadingBg = root.findViewById(R.id.loadingBg);
        this.loading = root.findViewById(R.id.loading);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTariffCurrentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // Always inflated detached; with attachToParent true the parent must be non-null for the
        // addView below.
        View root = inflater.inflate(R.layout.fragment_tariff_current, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentTariffCurrentBinding(root);
    }
}
