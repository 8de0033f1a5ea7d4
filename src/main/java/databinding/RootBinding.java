/*
 * Holds the view tree inflated from the root layout, along with its bottom navigation and error
 * views found once by id. The static inflate is the only way to build one: it builds the tree,
 * does every lookup and hands the results to the private constructor, and getRoot returns the
 * tree's top view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import games.my.cloud.R;

/**
 * View binding of {@code root.xml}, written by hand as the build has no view-binding step. The
 * bottom tabs are absent from layouts without them (TV).
 */
public final class RootBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    /**
     * This is null whenever findViewById finds no bottom navigation in the inflated layout
     * variant, so callers must check it before use.
     */
    @Nullable
    public final BottomNavigationView bnvRoot;
    @NonNull
    public final View errorContainer;
    @NonNull
    public final TextView errorTitle;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final Button errorRetry;

    private RootBinding(@NonNull View rootView, @Nullable BottomNavigationView bnvRoot, @NonNull View errorContainer,
                        @NonNull TextView errorTitle, @NonNull TextView errorText, @NonNull Button errorRetry) {
        this.rootView = rootView;
        this.bnvRoot = bnvRoot;
        this.errorContainer = errorContainer;
        this.errorTitle = errorTitle;
        this.errorText = errorText;
        this.errorRetry = errorRetry;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RootBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater drops the root's layout_ attributes from XML, so
        // whatever container later holds this view supplies its layout params.
        View root = inflater.inflate(R.layout.root, null, false);
        return new RootBinding(root, root.findViewById(R.id.bnvRoot), root.findViewById(R.id.errorContainer),
                root.findViewById(R.id.errorTitle), root.findViewById(R.id.errorText), root.findViewById(R.id.errorRetry));
    }
}
