/*
 * Holds the payments view and the children screens fill: inflate builds the tree, attaches it only
 * when asked, then finds the back control, the title and the two lists by id once. The payments
 * screen puts the card in one list and the history in the other, while the details screen sets the
 * title and fills only the second list.
 */
package games.my.cloud.feature_settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import games.my.cloud.R;

/**
 * View binding of {@code fragment_settings_payments.xml}, written by hand as the build has no view-binding step; the payment details screen shows its rows in it too.
 */
public final class FragmentSettingsPaymentsBinding implements ViewBinding {
    private final View rootView;
    public final View navBack;
    public final TextView title;
    public final RecyclerView cards;
    public final RecyclerView list;

    public FragmentSettingsPaymentsBinding(View rootView, View navBack, TextView title, RecyclerView cards, RecyclerView list) {
        this.rootView = rootView;
        this.navBack = navBack;
        this.title = title;
        this.cards = cards;
        this.list = list;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentSettingsPaymentsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout parameters here, and attaching is left to the flag.
        View root = inflater.inflate(R.layout.fragment_settings_payments, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentSettingsPaymentsBinding(root, root.findViewById(R.id.navBack), root.findViewById(R.id.title), root.findViewById(R.id.cards), root.findViewById(R.id.list));
    }
}
