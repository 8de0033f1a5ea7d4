/*
 * Inflates fragment_profile and finds the settings list, the optional back button, the nickname
 * and the avatar by id.
 */
package games.my.cloud.feature_settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import games.my.cloud.R;

/**
 * View binding of {@code fragment_profile.xml}, written by hand as the build has no view-binding step.
 * {@code navBack} is there only where the profile opens as a screen of its own.
 */
public final class FragmentProfileBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final RecyclerView settingList;
    /**
     * Nullable because findViewById returns null where the layout lacks the id, so every use needs
     * a null check.
     */
    @Nullable
    public final View navBack;
    @NonNull
    public final TextView nickname;
    @NonNull
    public final ImageView avatar;

    /**
     * Private, so inflate is the only way to build one.
     */
    private FragmentProfileBinding(@NonNull View rootView, @NonNull RecyclerView settingList, @Nullable View navBack,
                                   @NonNull TextView nickname, @NonNull ImageView avatar) {
        this.rootView = rootView;
        this.settingList = settingList;
        this.navBack = navBack;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The parent only supplies layout parameters; attaching happens below and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The @NonNull fields are not checked: a layout without settingList, nickname or avatar
        // leaves null in them.
        return new FragmentProfileBinding(root, root.findViewById(R.id.settingList), root.findViewById(R.id.navBack),
                root.findViewById(R.id.nickname), root.findViewById(R.id.avatar));
    }
}
