/*
 * Binds the splash layout's logo, video player and geo error text to typed fields, so callers read
 * fields instead of searching the view tree. inflate always inflates the layout detached from the
 * parent and adds it to the parent by hand when asked. It then looks up each of the three views by
 * id once and passes them to the private constructor. getRoot returns the inflated root for the
 * fragment to show.
 */
package games.my.cloud.feature_splash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import games.my.cloud.R;

/**
 * View binding of {@code fragment_splash.xml}, written by hand as the build has no view-binding step.
 */
public final class FragmentSplashBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView splashLogo;
    @NonNull
    public final PlayerView video;
    @NonNull
    public final TextView geoError;

    private FragmentSplashBinding(@NonNull View rootView, @NonNull ImageView splashLogo, @NonNull PlayerView video,
                                  @NonNull TextView geoError) {
        this.rootView = rootView;
        this.splashLogo = splashLogo;
        this.video = video;
        this.geoError = geoError;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Passing false here is what makes the explicit addView below the only attach step; with
        // attachToParent true the parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Each id must be in the layout, because findViewById returns null for a missing id and
        // the fields are declared @NonNull.
        return new FragmentSplashBinding(root, root.findViewById(R.id.splashLogo), root.findViewById(R.id.video),
                root.findViewById(R.id.geoError));
    }
}
