package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * View binding of {@code item_broadcast.xml}, written by hand as the build has no view-binding
 * step; {@code BroadcastViewCreator} inflates the layout and finds its views. The action button and
 * the progress bar may be absent from the layout.
 */
public final class BroadcastItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @Nullable
    public final AppCompatButton action;
    @NonNull
    public final View close;
    @NonNull
    public final AppCompatTextView message;
    @Nullable
    public final LinearProgressIndicator progressHorizontal;

    public BroadcastItemBinding(@NonNull View rootView, @Nullable AppCompatButton action, @NonNull View close,
                                @NonNull AppCompatTextView message, @Nullable LinearProgressIndicator progressHorizontal) {
        this.rootView = rootView;
        this.action = action;
        this.close = close;
        this.message = message;
        this.progressHorizontal = progressHorizontal;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
