/*
 * Inflates the game card layout and looks up all of its views in the constructor, so the fragment
 * reads them as public fields. Fields marked Nullable hold null when the layout in use has no view
 * with that id; the others are expected in every layout. The root itself is kept only for getRoot.
 */
package games.my.cloud.feature_game_open.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import games.my.cloud.R;

/**
 * View binding of {@code fragment_game_card.xml}, written by hand as the build has no view-binding
 * step. The back button, the centre guide, the maintenance lock and the tag and launcher lists may be
 * absent from a layout.
 */
public final class FragmentGameCardBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final PlayerView video;
    @NonNull
    public final View videoClicker;
    @NonNull
    public final View videoPlay;
    @NonNull
    public final View videoPause;
    @Nullable
    public final View navBack;
    @NonNull
    public final Button actionPlay;
    @NonNull
    public final Button actionChangeLauncher;
    @Nullable
    public final View centerHrz;
    @NonNull
    public final TextView gameTitle;
    @NonNull
    public final TextView gameDescription;
    @NonNull
    public final TextView gameParams;
    @Nullable
    public final View gameMaintenance;
    @NonNull
    public final View gamepadAvailableIcon;
    @NonNull
    public final ImageView preview;
    @NonNull
    public final View bgPreviewLinear;
    @NonNull
    public final View bgPreviewRadial;
    @NonNull
    public final ProgressBar bufferingBar;
    @Nullable
    public final RecyclerView rvTags;
    @Nullable
    public final RecyclerView rvLaunchers;

    /**
     * Each findViewById takes its type from the field it is assigned to, so a view whose class
     * does not match that type fails here with a ClassCastException rather than later.
     */
    private FragmentGameCardBinding(@NonNull View rootView) {
        this.rootView = rootView;
        video = rootView.findViewById(R.id.video);
        videoClicker = rootView.findViewById(R.id.videoClicker);
        videoPlay = rootView.findViewById(R.id.videoPlay);
        videoPause = rootView.findViewById(R.id.videoPause);
        // Null in a layout without a back button, so it must be checked before a listener is set
        // on it.
        navBack = rootView.findViewById(R.id.navBack);
        actionPlay = rootView.findViewById(R.id.actionPlay);
        actionChangeLauncher = rootView.findViewById(R.id.actionChangeLauncher);
        centerHrz = rootView.findViewById(R.id.centerHrz);
        gameTitle = rootView.findViewById(R.id.gameTitle);
        gameDescription = rootView.findViewById(R.id.gameDescription);
        gameParams = rootView.findViewById(R.id.gameParams);
        // Null where the layout has no maintenance lock.
        gameMaintenance = rootView.findViewById(R.id.gameMaintenance);
        gamepadAvailableIcon = rootView.findViewById(R.id.gamepadAvailableIcon);
        preview = rootView.findViewById(R.id.preview);
        bgPreviewLinear = rootView.findViewById(R.id.bgPreviewLinear);
        bgPreviewRadial = rootView.findViewById(R.id.bgPreviewRadial);
        bufferingBar = rootView.findViewById(R.id.bufferingBar);
        // rvTags and rvLaunchers are each nullable on their own, so a layout may hold either list,
        // both or neither.
        rvTags = rootView.findViewById(R.id.rvTags);
        rvLaunchers = rootView.findViewById(R.id.rvLaunchers);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGameCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // false makes inflate return the card's own root; with attachToParent true that root is
        // added to a parent that must not be null.
        View root = inflater.inflate(R.layout.fragment_game_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentGameCardBinding(root);
    }
}
