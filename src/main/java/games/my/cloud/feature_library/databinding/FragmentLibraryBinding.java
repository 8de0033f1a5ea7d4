/*
 * Holds the views of the library screen, from the root ConstraintLayout down to the two lists, the
 * pull-to-refresh wrapper and the compose slot for discounts. The constructor only stores what it
 * is given. inflate hands its three inflation arguments straight to LibraryBindingInflater, which
 * builds the instance. getRoot gives back the stored root for the caller to use as the inflated
 * view.
 */
package games.my.cloud.feature_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import games.my.cloud.feature_library.LibraryBindingInflater;

/**
 * View binding of {@code fragment_library.xml}, written by hand as the build has no view-binding
 * step; {@link LibraryBindingInflater} inflates the layout and finds its views. The views marked
 * nullable may be absent from the layout.
 */
public final class FragmentLibraryBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, which the ViewBinding interface requires. It is
     * typed as ConstraintLayout so callers get that type without a cast.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @Nullable
    public final ImageView actionProfile;
    @Nullable
    public final ImageView actionSearch;
    @NonNull
    public final View appBarBottom;
    @NonNull
    public final RecyclerView broadcastList;
    /**
     * A ComposeView gets its content from code through setContent, not from the layout.
     */
    @NonNull
    public final ComposeView discountComposeView;
    @NonNull
    public final RecyclerView gamesList;
    @Nullable
    public final AppCompatImageView login;
    @Nullable
    public final AppCompatTextView navLibrary;
    @Nullable
    public final AppCompatTextView navPlans;
    @Nullable
    public final AppCompatTextView navPromocode;
    @Nullable
    public final AppCompatTextView navSearch;
    @NonNull
    public final SwipeRefreshLayout pullToRefresh;
    @Nullable
    public final ImageView quality;
    @Nullable
    public final View tvAuthBg;
    @Nullable
    public final CircularProgressIndicator tvAuthLoader;
    @Nullable
    public final AppCompatTextView tvAuthMessage;
    @Nullable
    public final AppCompatTextView userId;

    public FragmentLibraryBinding(@NonNull ConstraintLayout rootView, @Nullable ImageView actionProfile,
                                  @Nullable ImageView actionSearch, @NonNull View appBarBottom,
                                  @NonNull RecyclerView broadcastList, @NonNull ComposeView discountComposeView,
                                  @NonNull RecyclerView gamesList, @Nullable AppCompatImageView login,
                                  @Nullable AppCompatTextView navLibrary, @Nullable AppCompatTextView navPlans,
                                  @Nullable AppCompatTextView navPromocode, @Nullable AppCompatTextView navSearch,
                                  @NonNull SwipeRefreshLayout pullToRefresh, @Nullable ImageView quality,
                                  @Nullable View tvAuthBg, @Nullable CircularProgressIndicator tvAuthLoader,
                                  @Nullable AppCompatTextView tvAuthMessage, @Nullable AppCompatTextView userId) {
        this.rootView = rootView;
        this.actionProfile = actionProfile;
        this.actionSearch = actionSearch;
        this.appBarBottom = appBarBottom;
        this.broadcastList = broadcastList;
        this.discountComposeView = discountComposeView;
        this.gamesList = gamesList;
        this.login = login;
        this.navLibrary = navLibrary;
        this.navPlans = navPlans;
        this.navPromocode = navPromocode;
        this.navSearch = navSearch;
        this.pullToRefresh = pullToRefresh;
        this.quality = quality;
        this.tvAuthBg = tvAuthBg;
        this.tvAuthLoader = tvAuthLoader;
        this.tvAuthMessage = tvAuthMessage;
        this.userId = userId;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Keeps the same signature as the other inflate methods, so callers can treat all the bindings
     * alike. The work is done by the Kotlin object's invoke, reached from Java through its
     * INSTANCE field, with inflater, parent and attachToParent passed unchanged.
     */
    @NonNull
    public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        return LibraryBindingInflater.INSTANCE.invoke(inflater, parent, attachToParent);
    }
}
