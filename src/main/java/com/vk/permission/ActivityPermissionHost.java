/*
 * Wraps an activity as a permission host; the constructor accepts only a FragmentActivity.
 */
package com.vk.permission;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

public final class ActivityPermissionHost implements PermissionHost {
    public final Activity activity;

    public ActivityPermissionHost(FragmentActivity activity) {
        this.activity = activity;
    }
}
