/*
 * Holds the four views of the category grid screen: the games list, a loading bar, a back button
 * and the title. inflate builds the view tree and attaches it to the parent only on request. It
 * then looks up each view by id and passes them to the private constructor, so inflate is the only
 * way to get an instance.
 */
package games.my.cloud.feature_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import games.my.cloud.R;

/**
 * View binding of {@code fragment_library_category.xml}, the "show all" grid of a library row,
 * written by hand as the build has no view-binding step.
 */
public final class FragmentLibraryCategoryBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final RecyclerView gamesList;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final ImageView navBack;
    @NonNull
    public final TextView title;

    private FragmentLibraryCategoryBinding(@NonNull View rootView, @NonNull RecyclerView gamesList,
                                           @NonNull ProgressBar loadingBar, @NonNull ImageView navBack,
                                           @NonNull TextView title) {
        this.rootView = rootView;
        this.gamesList = gamesList;
        this.loadingBar = loadingBar;
        this.navBack = navBack;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLibraryCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // Inflating with attachToParent false still lets parent supply layout params for the root,
        // while the returned view stays the inflated root. Passing true would make inflate return
        // parent instead.
        View root = inflater.inflate(R.layout.fragment_library_category, parent, false);
        // With attachToParent set, parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentLibraryCategoryBinding(root, root.findViewById(R.id.gamesList),
                root.findViewById(R.id.loadingBar), root.findViewById(R.id.navBack), root.findViewById(R.id.title));
    }
}
