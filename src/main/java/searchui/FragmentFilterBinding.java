/*
 * Inflates the search screen's layout and holds direct references to its views. inflate builds the
 * view tree, optionally attaches it to the parent, then looks each view up by id and passes them
 * all to the private constructor, so callers reach the back button, search field, three lists and
 * two buttons through the public fields.
 */
package searchui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import games.my.cloud.R;

/**
 * View binding of {@code fragment_filter.xml}, the search screen, written by hand as the build has
 * no view-binding step.
 */
public final class FragmentFilterBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView navBack;
    @NonNull
    public final EditText searchEditText;
    @NonNull
    public final RecyclerView filterList;
    @NonNull
    public final Button actionClear;
    @NonNull
    public final Button actionApply;
    @NonNull
    public final RecyclerView recommendationsList;
    @NonNull
    public final RecyclerView gamesList;

    private FragmentFilterBinding(@NonNull View rootView, @NonNull ImageView navBack, @NonNull EditText searchEditText,
                                  @NonNull RecyclerView filterList,
                                  @NonNull Button actionClear, @NonNull Button actionApply,
                                  @NonNull RecyclerView recommendationsList, @NonNull RecyclerView gamesList) {
        this.rootView = rootView;
        this.navBack = navBack;
        this.searchEditText = searchEditText;
        this.filterList = filterList;
        this.actionClear = actionClear;
        this.actionApply = actionApply;
        this.recommendationsList = recommendationsList;
        this.gamesList = gamesList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Inflates with attachToRoot false and adds the view afterwards, so root is the layout's
        // own root rather than the parent, and that is what getRoot returns.
        View root = inflater.inflate(R.layout.fragment_filter, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must not be null, or this throws.
            parent.addView(root);
        }
        // Each lookup expects its id in fragment_filter; findViewById gives null for an id the
        // layout lacks.
        return new FragmentFilterBinding(root, root.findViewById(R.id.navBack), root.findViewById(R.id.searchEditText),
                root.findViewById(R.id.filterList), root.findViewById(R.id.actionClear),
                root.findViewById(R.id.actionApply), root.findViewById(R.id.recommendationsList),
                root.findViewById(R.id.gamesList));
    }
}
