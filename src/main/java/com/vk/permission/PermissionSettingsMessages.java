/*
 * Maps Android permission names to string resources that ask the user to grant that permission in
 * the system settings, with one shared message per permission group.
 */
package com.vk.permission;

import android.Manifest;

import games.my.cloud.R;

import java.util.Map;

import kotlin.Pair;

public final class PermissionSettingsMessages {

    /**
     * Related permissions share a message: both storage permissions point to the files and media
     * text. The contacts, calendar and call log pairs each point to their own group text. The
     * three location-related permissions, ACCESS_MEDIA_LOCATION included, point to the location
     * text. A permission missing from the map, for example SEND_SMS, gives null from get, so
     * callers need a fallback. Each key appears once, so no entry is overwritten.
     */
    public static final Map<String, Integer> settingsMessageIds = kotlin.collections.MapsKt.mapOf(
            new Pair<>(Manifest.permission.CAMERA, R.string.vk_permissions_go_to_settings_camera),
            new Pair<>(Manifest.permission.RECORD_AUDIO, R.string.vk_permissions_go_to_settings_michrophone),
            new Pair<>(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.vk_permissions_go_to_settings_files_and_media),
            new Pair<>(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.vk_permissions_go_to_settings_files_and_media),
            new Pair<>(Manifest.permission.ACCESS_MEDIA_LOCATION, R.string.vk_permissions_go_to_settings_location),
            new Pair<>(Manifest.permission.ACCESS_COARSE_LOCATION, R.string.vk_permissions_go_to_settings_location),
            new Pair<>(Manifest.permission.ACCESS_FINE_LOCATION, R.string.vk_permissions_go_to_settings_location),
            new Pair<>(Manifest.permission.READ_CONTACTS, R.string.vk_permissions_go_to_settings_contacts),
            new Pair<>(Manifest.permission.WRITE_CONTACTS, R.string.vk_permissions_go_to_settings_contacts),
            new Pair<>(Manifest.permission.WRITE_CALENDAR, R.string.vk_permissions_go_to_settings_calendar),
            new Pair<>(Manifest.permission.READ_CALENDAR, R.string.vk_permissions_go_to_settings_calendar),
            new Pair<>(Manifest.permission.READ_CALL_LOG, R.string.vk_permissions_go_to_settings_call_history),
            new Pair<>(Manifest.permission.WRITE_CALL_LOG, R.string.vk_permissions_go_to_settings_call_history),
            new Pair<>(Manifest.permission.READ_PHONE_STATE, R.string.vk_permissions_go_to_settings_telephone),
            new Pair<>(Manifest.permission.ACTIVITY_RECOGNITION, R.string.vk_permissions_go_to_settings_activity_recognition)
    );
}
