package games.my.cloud.feature_settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import games.my.cloud.R;

/**
 * View binding of {@code fragment_settings_main.xml}, written by hand as the build has no view-binding step.
 * {@code settingSection} is there only in the two-pane (tablet) layout.
 */
public final class FragmentSettingsMainBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final RecyclerView settingsList;
    /**
     * findViewById leaves this null in the layout that has no section container, so every use must
     * check for null.
     */
    @Nullable
    public final FragmentContainerView settingSection;
    /**
     * Typed as View, so without a cast only View members can be used.
     */
    @NonNull
    public final View appBarFake;
    @NonNull
    public final TextView copyright;
    @NonNull
    public final TextView title;
    /**
     * A ComposeView, so the banner is Compose content inside this view layout.
     */
    @NonNull
    public final ComposeView offerwallBanner;

    /**
     * Private, so inflate is the only way to build one.
     */
    private FragmentSettingsMainBinding(@NonNull View rootView, @NonNull RecyclerView settingsList,
                                        @Nullable FragmentContainerView settingSection, @NonNull View appBarFake,
                                        @NonNull TextView copyright, @NonNull TextView title,
                                        @NonNull ComposeView offerwallBanner) {
        this.rootView = rootView;
        this.settingsList = settingsList;
        this.settingSection = settingSection;
        this.appBarFake = appBarFake;
        this.copyright = copyright;
        this.title = title;
        this.offerwallBanner = offerwallBanner;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The parent only supplies layout parameters; attaching happens below.
        View root = inflater.inflate(R.layout.fragment_settings_main, parent, false);
        // attachToParent needs a non-null parent; with null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // The arguments follow the constructor's order, and nothing checks the @NonNull fields, so
        // an id missing from the layout leaves null there.
        return new FragmentSettingsMainBinding(root, root.findViewById(R.id.settingsList),
                root.findViewById(R.id.settingSection), root.findViewById(R.id.appBarFake),
                root.findViewById(R.id.copyright), root.findViewById(R.id.title),
                root.findViewById(R.id.offerwallBanner));
    }
}
