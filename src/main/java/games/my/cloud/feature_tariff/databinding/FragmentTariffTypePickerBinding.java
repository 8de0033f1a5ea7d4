/*
 * Binds the tariff type picker layout to typed fields. These are the hour, month and year option
 * backgrounds, the value text for each option and the loading overlay. inflate inflates the layout
 * detached, attaches it only on request, and the constructor looks up each view by id once.
 */
package games.my.cloud.feature_tariff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import games.my.cloud.R;

/**
 * View binding of {@code fragment_tariff_type_picker.xml}, written by hand as the build has no view-binding step.
 */
public final class FragmentTariffTypePickerBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final View bgHour;
    @NonNull
    public final View bgMonth;
    @NonNull
    public final View bgYear;
    @NonNull
    public final TextView hourValueFix;
    @NonNull
    public final TextView monthValueFix;
    @NonNull
    public final TextView yearValueFix;
    @NonNull
    public final View loadingBg;
    @NonNull
    public final View loading;

    private FragmentTariffTypePickerBinding(@NonNull View root) {
        this.rootView = root;
        this.bgHour = root.findViewById(R.id.bgHour);
        this.bgMonth = root.findViewById(R.id.bgMonth);
        this.bgYear = root.findViewById(R.id.bgYear);
        this.hourValueFix = root.findViewById(R.id.hourValueFix);
        this.monthValueFix = root.findViewById(R.id.monthValueFix);
        this.yearValueFix = root.findViewById(R.id.yearValueFix);
        this.loadingBg = root.findViewById(R.id.loadingBg);
        this.loading = root.findViewById(R.id.loading);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTariffTypePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // Inflated detached; the manual addView runs only with attachToParent true and then needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.fragment_tariff_type_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentTariffTypePickerBinding(root);
    }
}
