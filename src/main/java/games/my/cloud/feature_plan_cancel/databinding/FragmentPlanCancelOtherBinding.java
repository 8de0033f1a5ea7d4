/*
 * Holds the free-text reason screen's views: title, subtitle, a text input with its container, and
 * the send button. inflate inflates the layout and attaches the root to parent only when asked. It
 * then passes the root to the private constructor, which looks up all five views by id.
 */
package games.my.cloud.feature_plan_cancel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import games.my.cloud.R;

/**
 * View binding of {@code fragment_plan_cancel_other.xml}, written by hand as the build has no view-binding step.
 */
public final class FragmentPlanCancelOtherBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    /**
     * messageContainer and message are the Material TextInputLayout and TextInputEditText pair.
     * The layout is where hint and error text are set, and the edit text holds the typed text.
     */
    @NonNull
    public final TextInputLayout messageContainer;
    @NonNull
    public final TextInputEditText message;
    @NonNull
    public final Button actionSend;

    private FragmentPlanCancelOtherBinding(@NonNull View root) {
        this.rootView = root;
        this.title = root.findViewById(R.id.title);
        this.subtitle = root.findViewById(R.id.subtitle);
        this.messageContainer = root.findViewById(R.id.messageContainer);
        this.message = root.findViewById(R.id.message);
        this.actionSend = root.findViewById(R.id.actionSend);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPlanCancelOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_plan_cancel_other, parent, false);
        // Needs a non-null parent when attachToParent is true, as addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentPlanCancelOtherBinding(root);
    }
}
