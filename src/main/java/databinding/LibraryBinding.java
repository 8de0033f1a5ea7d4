/*
 * Holds the library screen's views, found once under the root that inflate() creates. The refresh
 * layout, the game list, the broadcast list and the Compose view for discounts are typed non-null;
 * the rest are nullable, since each layout variant has only some of them, so callers must check
 * them for null before use.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import games.my.cloud.R;

/**
 * View binding of {@code library.xml}, written by hand as the build has no view-binding step. The
 * top-bar buttons (search, profile, back, quality, log-out, log-in, plans, promo code) belong to the
 * TV layout and are absent from the phone one; the phone's app bar has search and quality; both have
 * the QR code (the plans, shown in the embedded build).
 */
public final class LibraryBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    /**
     * The pull-to-refresh container around the list.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final RecyclerView broadcastRecycler;
    /**
     * The Compose view into which discount content is set, present in every layout.
     */
    @NonNull
    public final ComposeView discountComposeView;
    /**
     * Together with the fields down to plansBtn, the TV layout's top-bar buttons; each is null in
     * the phone layout.
     */
    @Nullable
    public final View searchBtn;
    @Nullable
    public final View profileBtn;
    @Nullable
    public final View backBtn;
    @Nullable
    public final View qualityBtn;
    @Nullable
    public final View logoutBtn;
    @Nullable
    public final View loginBtn;
    @Nullable
    public final View plansBtn;
    @Nullable
    public final View qrCode;
    /**
     * The phone app bar's search and quality entries, read under ids of their own apart from
     * searchBtn and qualityBtn.
     */
    @Nullable
    public final View actionSearch;
    @Nullable
    public final View quality;
    @Nullable
    public final View navPromocode;

    /**
     * Takes the views in the fields' order; the nullable ones may arrive as null.
     */
    private LibraryBinding(@NonNull View rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recycler,
                           @NonNull RecyclerView broadcastRecycler, @NonNull ComposeView discountComposeView,
                           @Nullable View searchBtn, @Nullable View profileBtn, @Nullable View backBtn,
                           @Nullable View qualityBtn, @Nullable View logoutBtn, @Nullable View loginBtn,
                           @Nullable View plansBtn, @Nullable View qrCode, @Nullable View actionSearch,
                           @Nullable View quality, @Nullable View navPromocode) {
        this.rootView = rootView;
        this.swipeRefresh = swipeRefresh;
        this.recycler = recycler;
        this.broadcastRecycler = broadcastRecycler;
        this.discountComposeView = discountComposeView;
        this.searchBtn = searchBtn;
        this.profileBtn = profileBtn;
        this.backBtn = backBtn;
        this.qualityBtn = qualityBtn;
        this.logoutBtn = logoutBtn;
        this.loginBtn = loginBtn;
        this.plansBtn = plansBtn;
        this.qrCode = qrCode;
        this.actionSearch = actionSearch;
        this.quality = quality;
        this.navPromocode = navPromocode;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LibraryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // The parent lends only its layout params; the root is attached below, and only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.library, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Every id is looked up under the new root; findViewById gives null for an id the inflated
        // variant lacks, which is how the optional fields come out null.
        return new LibraryBinding(root, root.findViewById(R.id.swipeRefresh), root.findViewById(R.id.recycler),
                root.findViewById(R.id.broadcastRecycler), root.findViewById(R.id.discountComposeView),
                root.findViewById(R.id.searchBtn), root.findViewById(R.id.profileBtn), root.findViewById(R.id.backBtn),
                root.findViewById(R.id.qualityBtn), root.findViewById(R.id.logoutBtn), root.findViewById(R.id.loginBtn),
                root.findViewById(R.id.plansBtn), root.findViewById(R.id.qrCode), root.findViewById(R.id.actionSearch),
                root.findViewById(R.id.quality), root.findViewById(R.id.navPromocode));
    }
}
