/*
 * Inflates one tariff-hour item and keeps its title text and dot view, both found by id in the
 * constructor; the static inflate is the only way to build one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import games.my.cloud.R;

/**
 * View binding of {@code item_tariff_hour.xml}, written by hand as the build has no view-binding step.
 */
public final class TariffHourViewHolder implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final View dot;

    private TariffHourViewHolder(@NonNull View root) {
        this.rootView = root;
        this.title = root.findViewById(R.id.title);
        this.dot = root.findViewById(R.id.dot);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TariffHourViewHolder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching lets the inflater build layout params from the item's
        // XML for that parent's type, and the add below then uses them.
        View root = inflater.inflate(R.layout.item_tariff_hour, parent, false);
        // Attaching is done by hand here, so attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return new TariffHourViewHolder(root);
    }
}
