/*
 * Holds a library row's views: its title, the show-all label, the games list and a retry view.
 * inflate is the only way to build one. It inflates the row, attaches it only when asked, and
 * finds all four views by id before calling the private constructor.
 */
package games.my.cloud.feature_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import games.my.cloud.R;

/**
 * View binding of {@code item_category.xml}, a library row, written by hand as the build has no
 * view-binding step.
 */
public final class ItemCategoryBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView showAll;
    @NonNull
    public final RecyclerView games;
    /**
     * retry is typed as a plain View, so any view type in the layout can serve as the retry
     * control.
     */
    @NonNull
    public final View retry;

    private ItemCategoryBinding(@NonNull View rootView, @NonNull TextView title, @NonNull TextView showAll,
                                @NonNull RecyclerView games, @NonNull View retry) {
        this.rootView = rootView;
        this.title = title;
        this.showAll = showAll;
        this.games = games;
        this.retry = retry;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // parent is passed only for the root's layout params, and attaching is left to the check
        // below. As a result, root is always the row itself and not parent.
        View root = inflater.inflate(R.layout.item_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemCategoryBinding(root, root.findViewById(R.id.title), root.findViewById(R.id.showAll),
                root.findViewById(R.id.games), root.findViewById(R.id.retry));
    }
}
