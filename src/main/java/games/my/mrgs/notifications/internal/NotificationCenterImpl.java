/*
 * Sets up and runs notifications for the app: the constructor picks the small and large icon
 * names, reads the saved enabled flags, reports stored delivery and click ids to
 * PushNotificationTracker, and reloads saved local pushes. Local pushes become AlarmManager
 * broadcasts to MRGSLocalNotificationReceiver, keyed by notification id. Their JSON is kept in
 * localPushes and saved to localPush.buf, so lookup and removal work after a restart. Permission
 * handling splits at Android 13: older devices only report the app-level notification switch,
 * while newer ones may start PostPermissionActivity and answer through permissionListener. The
 * channel and channel-group methods wrap NotificationManager and do nothing below Android 8.0.
 */
package games.my.mrgs.notifications.internal;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import games.my.mrgs.utils.MRGSUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import compat.NotificationManagerWrapper;

import games.my.mrgs.MRGSList;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.notifications.MRGSNotificationCenter;
import games.my.mrgs.notifications.MRGSNotificationChannel;
import games.my.mrgs.notifications.MRGSNotificationChannelGroup;
import games.my.mrgs.notifications.MRGSNotificationPermissionListener;
import games.my.mrgs.notifications.MRGSPushNotification;
import games.my.mrgs.notifications.MRGSPushNotificationHandler;

import resources.ResourceNames;

import services.ServiceLocator;

import storage.LocalStorage;

import common.Dispatcher;

import billingutils.BillingLogger;

import util.FileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class NotificationCenterImpl extends MRGSNotificationCenter {

    /**
     * LocalStorage key that requestNotificationsPermissions sets to true once it reaches its
     * request step. After that, requestPermissionOnStart only reports the current permission state
     * and does not ask again.
     */
    private static final String ASK_PERMISSION_ON_START = "games.my.mrgs.notifications.post_permission_was_requested_on_start";
    /**
     * LocalStorage key read by getNotificationSettings to tell a denied permission from one never
     * asked for. A missing key counts as false, which gives NOT_DETERMINED.
     */
    private static final String POST_NOTIFICATIONS_REQUEST_WAS_SHOWN = "post_notification_request_was_show";
    /**
     * Ids of the default group and channel that requestNotificationsPermissions creates for apps
     * targeting below Android 13, when they do not exist yet.
     */
    private static final String NOTIFICATION_GROUP_ID = "MRGS_DEFAULT_CHANNEL_GROUP";
    private static final String NOTIFICATION_CHANNEL_ID = "MRGS_DEFAULT_CHANNEL";
    private static final String NOTIFICATION_CHANNEL_NAME = "Default";

    /**
     * Receives every permission result this class reports, through onGrandNotificationsResult. It
     * is also returned as the public permission listener, and setNotificationPermissionListener
     * forwards to its setListener.
     */
    public final MRGSPushNotificationHandler.PermissionResultCallback permissionListener;
    /**
     * Holder whose delegate field stores the OnShouldShowListener that is read and written by
     * getOnShouldShowListener and setOnShouldShowListener.
     */
    public final ChainedNotificationHandler onShouldShowHolder;
    public final MRGSPushNotificationHandler.MRGSPushNotificationDelegateWrappter localDelegateWrapper;
    public final MRGSPushNotificationHandler.MRGSPushNotificationGroupDelegateWrapper localGroupDelegateWrapper;

    public final Context context;
    /**
     * Holds the localEnabled and remoteEnabled flags read by isNotificationsEnabled and changed
     * through setEnabled.
     */
    public final PushState pushState;
    /**
     * When true, the constructor does not post the start-up permission request, so the host must
     * call enableNotifications or requestNotificationsPermissions itself.
     */
    public boolean deferredPushStart = false;

    /**
     * Resource entry name of the small icon. It is non-null once the constructor returns, because
     * a null value makes the constructor throw.
     */
    @Nullable
    public String pushIcon;
    /**
     * Resource entry name of the large icon. If nothing else supplies one, the constructor sets it
     * to pushIcon.
     */
    @Nullable
    public String pushLargeIcon;
    /**
     * Set lazily by initLocalPushFilePath. Every read or save of the local-push file goes through
     * that method first.
     */
    @Nullable
    public String localPushFilePath = null;
    /**
     * JSON strings of the added local pushes, in the order they were added, mirrored to
     * localPushFilePath after each change. addLocalPush and removeLocalPush lock on this list
     * while they change it.
     */
    public final MRGSList localPushes = new MRGSList();

    /**
     * The order matters: icons are resolved first, because addLocalPush refuses to work without
     * them, and the enabled flags are loaded before the local pushes are reloaded. Throws
     * IllegalStateException when no small icon name can be found.
     */
    public NotificationCenterImpl(@NonNull Context context, @NonNull MRGServiceParams serviceParams,
                           @NonNull final MRGSPushNotificationHandler.MRGSPushNotificationDelegateWrappter localDelegateWrapper,
                           @NonNull final ChainedNotificationHandler onShouldShowHolder,
                           @NonNull final MRGSPushNotificationHandler.MRGSPushNotificationGroupDelegateWrapper localGroupDelegateWrapper,
                           @NonNull final MRGSPushNotificationHandler.PermissionResultCallback permissionListener) throws IllegalStateException {
        this.pushState = new PushState();
        this.context = context;
        this.localDelegateWrapper = localDelegateWrapper;
        this.localGroupDelegateWrapper = localGroupDelegateWrapper;
        this.onShouldShowHolder = onShouldShowHolder;
        this.permissionListener = permissionListener;

        deferredPushStart = serviceParams.isDeferredPushStart();

        String pushIcon = serviceParams.getPushIcon();
        String smallIconManifest;
        // When the manifest has no meta-data, metaData is null and getString throws. The catch-all
        // turns that into a missing manifest icon.
        try {
            ApplicationInfo app = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            smallIconManifest = bundle.getString("games.my.mrgs.notifications.small_notification_icon");
        } catch (Throwable e) {
            MRGSLog.d("MRGSNotification could not take small icon from manifest");
            smallIconManifest = null;
        }

        // Manifest config takes priority over code config or local persisted
        if (MRGSUtils.isEmpty(smallIconManifest)) {
            // Icon is not presented in the manifest
            if (MRGSUtils.isNotEmpty(pushIcon)) {
                // Icon presented in the code, so we store the icon given from code
                LocalStorage.putString("MRGSPushNotifications.SMALL_ICON", pushIcon);
            }
        } else {
            // We have the correct icon name, use it
            pushIcon = smallIconManifest;
        }

        // Here we always use push icon from the code or default one from the local persist
        if (MRGSUtils.isEmpty(pushIcon)) {
            // Falls back to the last icon passed in code on an earlier launch. Example: the
            // manifest has no icon, code passes "ic_push" once, and a later launch passing nothing
            // still gets "ic_push"; a manifest value such as "ic_notif" always wins and is never
            // stored.
            pushIcon = LocalStorage.getString("MRGSPushNotifications.SMALL_ICON", null);
        }

        if (MRGSUtils.isEmpty(pushIcon)) {
            // Fall back to the application icon
            int smallIcon = context.getApplicationInfo().icon;
            // Last resort: the launcher icon's entry name, for example "ic_launcher" for
            // R.mipmap.ic_launcher.
            pushIcon = context.getResources().getResourceEntryName(smallIcon);
        }

        this.pushIcon = pushIcon;

        String pushIconLarge = serviceParams.getPushIconLarge();
        String largeIconManifest;
        try {
            ApplicationInfo app = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            largeIconManifest = bundle.getString("games.my.mrgs.notifications.large_notification_icon");

        } catch (Throwable e) {
            MRGSLog.d("MRGSNotification could not take large icon from manifest");
            largeIconManifest = null;
        }

        // The large icon uses the same priority as the small one (manifest, then code with
        // persistence, then stored), but without the app-icon step.
        if (MRGSUtils.isEmpty(largeIconManifest)) {
            if (MRGSUtils.isNotEmpty(pushIconLarge)) {
                LocalStorage.putString("MRGSPushNotifications.LARGE_ICON", pushIconLarge);
            }
        } else {
            pushIconLarge = largeIconManifest;
        }

        if (MRGSUtils.isEmpty(pushIconLarge)) {
            pushIconLarge = LocalStorage.getString("MRGSPushNotifications.LARGE_ICON", null);
        }

        this.pushLargeIcon = pushIconLarge;

        // With no large icon from any source, the large icon is the same as the small one, so
        // addLocalPush's null check passes.
        if (MRGSUtils.isEmpty(this.pushLargeIcon)) {
            this.pushLargeIcon = this.pushIcon;
        }

        // Logs through both BillingLogger and MRGSLog before failing construction when no small
        // icon name is available.
        if (this.pushIcon == null) {
            BillingLogger.log("MRGSNotification", "could not create push notification icon");
            MRGSLog.error("MRGSNotification could not create push notification icon");
        }
        boolean created = this.pushIcon != null;
        if (!created) {
            throw new IllegalStateException("Couldn't update NotificationCenter");
        }
        // The resolver is set up for the configured platform before any local push is reloaded
        // further down.
        NotificationResolverInit.init(serviceParams.getPlatform());
        NotificationResolverInit.resolver.initialize(this.context);

        // Notifications are enabled by default only below Android 13
        boolean enabledByDefault = !isPostNotificationsSupported();
        // Until a value is stored, both flags default to true below Android 13 and to false on
        // Android 13 and newer, where the runtime permission must be granted first.
        pushState.localEnabled = LocalStorage.getBoolean("MRGSLocalPushService.STATE", enabledByDefault);
        pushState.remoteEnabled = LocalStorage.getBoolean("MRGSPushNotifications.STATE", enabledByDefault);

        // Handle stored pending and clicked notification ids
        if (MRGService.getAppContext() != null
                && PushNotificationTracker.getPreferences().contains("pending.notificationId")) {
            long pendingId = MRGService.getAppContext() != null
                    ? PushNotificationTracker.getPreferences().getLong("pending.notificationId", 0L)
                    : 0L;
            if (MRGService.getAppContext() != null) {
                PushNotificationTracker.getPreferences().edit().remove("pending.notificationId").apply();
            }
            PushNotificationTracker.trackDelivered(pendingId);
        }
        // Same one-time handling for the stored clicked notification id, which is reported through
        // trackClick.
        if (MRGService.getAppContext() != null
                && PushNotificationTracker.getPreferences().contains("click.notificationId")) {
            long clickId = 0L;
            if (MRGService.getAppContext() != null) {
                clickId = PushNotificationTracker.getPreferences().getLong("click.notificationId", 0L);
            }
            if (MRGService.getAppContext() != null) {
                PushNotificationTracker.getPreferences().edit().remove("click.notificationId").apply();
            }
            PushNotificationTracker.trackClick(clickId);
        }

        // Posted to the Dispatcher instead of run inline, so the request happens after
        // construction. deferredPushStart is read when the task runs.
        Dispatcher.post(() -> {
            if (!deferredPushStart) {
                requestPermissionOnStart();
            }
        });

        MRGSLog.d("MRGSNotification loadLocalPush");
        // The path must be set before MRGSList.open reads the saved list.
        initLocalPushFilePath(this.context);
        final MRGSList localPushList = MRGSList.open(localPushFilePath);
        // The list is cleared and then refilled through addLocalPush. That call reschedules alarms
        // for future pushes and rewrites the file entry by entry. If local pushes are disabled,
        // addLocalPush returns early, so reloaded entries are not kept in localPushes.
        localPushes.clear();
        if (localPushList != null) {
            for (Object obj : localPushList) {
                if (obj != null) {
                    addLocalPush(MRGSPushNotification.create(obj.toString()));
                }
            }
        }
        MRGSLog.d("MRGSNotification loadLocalPush = " + localPushes);

        ((LocalPushFlags) ServiceLocator.get(LocalPushFlags.class)).enabled = true;
    }

    /**
     * On Android 13 and newer this checks the POST_NOTIFICATIONS runtime permission. On older
     * versions it uses the app-level notification switch, since that permission does not exist
     * there.
     */
    public boolean isPostPermissionGranted() {
        return isPostNotificationsSupported()
                ? ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
                : areNotificationsEnabled(context);
    }

    /**
     * @return true, if running on Android 13 or newer
     */
    public static boolean isPostNotificationsSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * Asks for the permission only on Android 13 or newer and only if no earlier request step was
     * recorded. In every other case it reports the current grant state to permissionListener
     * without prompting.
     */
    public void requestPermissionOnStart() {
        if (!isPostNotificationsSupported()
                || LocalStorage.getBoolean(ASK_PERMISSION_ON_START, false)) {
            MRGSLog.d(isPostNotificationsSupported() ? "Post notifications permission has already " +
                    "been requested on start." : "Request notification was skipped.");
            permissionListener.onGrandNotificationsResult(isPostPermissionGranted());
            return;
        }

        requestNotificationsPermissions();

    }

    /**
     * Creates a new NotificationManagerWrapper on each call and asks its manager directly, so
     * nothing is cached here.
     */
    @Override
    public boolean areNotificationsEnabled(@NonNull Context context) {
        return new NotificationManagerWrapper(context).manager.areNotificationsEnabled();
    }


    /**
     * Copies the channel model onto a platform NotificationChannel. Badges are always shown, and
     * the group is taken from the model as given. Below Android 8.0 the call does nothing.
     */
    @Override
    public void createNotificationChannel(
            @NonNull Context context,
            @NonNull MRGSNotificationChannel channel
    ) {
        MRGSLog.function();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationChannel = new NotificationChannel(
                        channel.getId(),
                        channel.getName(),
                        channel.getImportance()
                );
                if (!MRGSUtils.isEmpty(channel.getDescription())) {
                    notificationChannel.setDescription(channel.getDescription());
                }
                notificationChannel.enableLights(channel.shouldShowLights());
                notificationChannel.setShowBadge(true);
                notificationChannel.enableVibration(channel.shouldVibrate());
                notificationChannel.setGroup(channel.getGroup());
                if (!MRGSUtils.isEmpty(channel.getSound())) {
                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .build();

                    notificationChannel.setSound(Uri.parse("android.resource://"
                            + context.getPackageName() + "/raw/" + channel.getSound()), audioAttributes);
                }
            }

            MRGSLog.vp("MRGSNotification createNotificationChannel: " + channel.toString());

            NotificationManagerWrapper notificationManager = new NotificationManagerWrapper(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.manager.createNotificationChannel(notificationChannel);
            }
        }
    }

    /**
     * Builds a platform channel group from the model's id and name and registers it. Below Android
     * 8.0 the call does nothing.
     */
    @Override
    public void createNotificationChannelGroup(@NonNull Context context, @NonNull MRGSNotificationChannelGroup group) {
        MRGSLog.function();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelGroup channelGroup = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channelGroup = new NotificationChannelGroup(
                        group.getId(),
                        group.getName()
                );
            }

            MRGSLog.vp("MRGSNotification createNotificationChannelsGroup: " + group.toString());

            NotificationManagerWrapper notificationManager = new NotificationManagerWrapper(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.manager.createNotificationChannelGroup(channelGroup);
            }
        }
    }

    /**
     * Deletes the channel by id through NotificationManager. Below Android 8.0 the call does
     * nothing.
     */
    @Override
    public void deleteNotificationChannel(@NonNull Context context, @NonNull String channelId) {
        MRGSLog.function();
        NotificationManagerWrapper notificationManager = new NotificationManagerWrapper(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.manager.deleteNotificationChannel(channelId);
        }
    }

    /**
     * Deletes the channel group by id through NotificationManager. Below Android 8.0 the call does
     * nothing.
     */
    @Override
    public void deleteNotificationChannelGroup(@NonNull Context context, @NonNull String groupId) {
        MRGSLog.function();
        NotificationManagerWrapper notificationManager = new NotificationManagerWrapper(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.manager.deleteNotificationChannelGroup(groupId);
        }
    }

    /**
     * Only clears the stored flag for the type. Alarms already scheduled for local pushes are left
     * in place.
     */
    @Override
    public void disableNotifications(int type ) {
        MRGSLog.d("MRGSNotification disableNotifications with type: " + type);
        pushState.setEnabled(type, false);
    }

    @Override
    public void enableNotifications(int type ) {
        MRGSLog.d("MRGSNotification enableNotifications with type: " + type);
        requestPermissionOnStart();
        pushState.setEnabled(type, true);
    }

    /**
     * Schedules a local push when its date is in the future, then appends its JSON to localPushes
     * and saves the list. Pushes dated in the past are not scheduled but are still saved. Nothing
     * happens without icons, with local pushes disabled, or without a context.
     */
    @Override
    public void addLocalPush(@NonNull MRGSPushNotification notification) {
        if (pushIcon == null || pushLargeIcon == null) {
            MRGSLog.d("MRGSNotification#addLocalPush failed, because MRGSNotification is not initialized.");
            return;
        }

        // Type 2 stands for local notifications
        if (!isNotificationsEnabled(2)) {
            MRGSLog.d("MRGSNotification#addLocalPush skipped, because local notifications are disabled.");
            return;
        }

        Context context = this.context;
        if (context == null) {
            MRGSLog.error("MRGSNotification#addLocalPush failed, because context is null.");
            return;
        }

        initLocalPushFilePath(context);

        // Both values are epoch milliseconds. Example: a date 60000 ms after currentTime schedules
        // an alarm about one minute ahead, while an equal or earlier date takes the skip branch.
        long sendTime = notification.getDate().getTime();
        final long currentTime = System.currentTimeMillis();

        if (sendTime > currentTime) {
            MRGSLog.d("MRGSNotification#addLocalPush success");
            // The notification id is both the intent extra and the PendingIntent request code.
            // Adding again with the same id therefore updates that PendingIntent's extras and
            // replaces its pending alarm.
            int notificationId = notification.getId();
            Context appContext = context;

            String title = notification.getTitle();
            Intent notificationIntent = new Intent(appContext, MRGSLocalNotificationReceiver.class);
            notificationIntent.putExtra("MRGSNotificationId", notification.getId());
            // With no title, the package name is used, and it is replaced by the app label when
            // the package lookup succeeds.
            if (title == null) {
                title = appContext.getPackageName();
                try {
                    PackageManager packageManger = appContext.getPackageManager();
                    if (packageManger != null) {
                        ApplicationInfo appInfo = packageManger.getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
                        title = packageManger.getApplicationLabel(appInfo).toString();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("MRGService", e.getMessage(), e);
                }
            }
            notificationIntent.putExtra("MRGSNotificationTitle", title);
            notificationIntent.putExtra("MRGSNotificationMessage", notification.getMessage());

            notificationIntent.putExtra("mrgs.notification.icon_small", notification.getIcon());

            notificationIntent.putExtra("MRGSNotificationSound", notification.getSound());
            notificationIntent.putExtra("MRGSNotificationBadgeNumber", notification.getBadgeNumber());
            notificationIntent.putExtra("MRGSNotificationGroupId", notification.getGroupId());
            notificationIntent.putExtra("MRGSNotificationGroupMessage", notification.getGroupMessage());
            notificationIntent.putExtra("MRGSNotificationGroupTitle", notification.getGroupTitle());
            notificationIntent.putExtra("MRGSLargeNotificationChannelVisibility", notification.getVisibility());

            if (notification.getLargeIcon() != null) {
                notificationIntent.putExtra("mrgs.notification.icon_large", notification.getLargeIcon());
            }

            MRGSMap developerPayload = notification.getDeveloperPayload();
            if (developerPayload != null && !developerPayload.isEmpty()) {
                notificationIntent.putExtra("MRGSNotificationDeveloperPayload", developerPayload.asJsonString());
            }

            // Custom data
            String customViewId = ResourceNames.getName(notification.getCustomViewId(), appContext);
            if (customViewId != null) {
                notificationIntent.putExtra("mrgs.notification.custom.view_id", customViewId);
            }
            String customGroupCounterId = ResourceNames.getName(notification.getCustomGroupCounterId(), appContext);
            if (customGroupCounterId != null) {
                notificationIntent.putExtra("mrgs.notification.custom.group_counter_id", customGroupCounterId);
            }
            // Custom image and text maps are passed only when non-empty. They are resolved through
            // NotificationResolver.resolveMap and sent as JSON strings.
            MRGSMap customImages = notification.getCustomImage();
            if (customImages.size() > 0) {
                customImages = NotificationResolver.resolveMap(appContext, customImages);
                notificationIntent.putExtra("mrgs.notification.custom.image", customImages.asJsonString());
            }
            MRGSMap customText = notification.getCustomText();
            if (customText.size() > 0) {
                customText = NotificationResolver.resolveMap(appContext, customText);
                notificationIntent.putExtra("mrgs.notification.custom.text", customText.asJsonString());
            }

            // Each key is turned into a view resource id and then into its entry name. Keys that
            // cannot be resolved are logged and dropped, so the JSON holds only the views that
            // were found.
            MRGSMap customTextStrings = notification.getCustomTextStrings();
            if (customTextStrings.size() > 0) {
                if (!customTextStrings.isEmpty()) {
                    MRGSMap viewIdMap = new MRGSMap();
                    for (Map.Entry<String, Object> entry : customTextStrings.entrySet()) {
                        String id = ResourceNames.getName(NotificationResolver.toResourceId(entry.getKey()), appContext);
                        if (id == null) {
                            MRGSLog.error("MRGSNotification: Couldn't find view by id: " + entry.getKey());
                            continue;
                        }
                        viewIdMap.put(id, entry.getValue());
                    }
                    customTextStrings = viewIdMap;
                }
                notificationIntent.putExtra("mrgs.notification.custom.text_strings", customTextStrings.asJsonString());
            }


            if (notification.getChannelId() != null) {
                notificationIntent.putExtra("MRGSLargeNotificationChannelId", notification.getChannelId());
            }
            if (notification.getChannelName() != null) {
                notificationIntent.putExtra("MRGSLargeNotificationChannelName", notification.getChannelName());
            }
            if (notification.getChannelGroupId() != null) {
                notificationIntent.putExtra("MRGSLargeNotificationChannelGroupId", notification.getChannelGroupId());
            }
            if (notification.getChannelGroupName() != null) {
                notificationIntent.putExtra("MRGSLargeNotificationChannelGroupName", notification.getChannelGroupName());
            }

            // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with this id.
            // FLAG_IMMUTABLE meets the mutability-flag requirement of Android 12 and newer.
            PendingIntent contentIntent = PendingIntent.getBroadcast(this.context, notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            AlarmManager am = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP uses wall-clock time and wakes the device. On current Android versions,
            // set() is inexact, so delivery may come somewhat after sendTime.
            am.set(AlarmManager.RTC_WAKEUP, sendTime, contentIntent);
        } else {
            MRGSLog.d("MRGSNotification#addLocalPush skipped, because notification time is less than device time.");
        }

        // The list is saved in full after every add. Adding the same id twice leaves two entries,
        // and removeLocalPush removes both.
        synchronized(localPushes) {
            localPushes.add(notification.getJson());
            localPushes.save(localPushFilePath);
        }
    }

    /**
     * The path is computed once from FileUtils.getStorageDir() and reused for every later load and
     * save.
     */
    public void initLocalPushFilePath(@Nullable Context context) {
        if (localPushFilePath == null) {
            localPushFilePath = FileUtils.getStorageDir() + "localPush.buf";
        }
    }

    /**
     * Cancels the alarm by building an intent with the same receiver and request code as
     * addLocalPush. The extras differ, but Intent matching ignores extras, so the alarm is still
     * found. Every entry with the id is removed, and the list is saved after each removal.
     */
    @Override
    public void removeLocalPush(int pushId) {
        synchronized(localPushes) {
            initLocalPushFilePath(context);

            // The index only moves forward when nothing was removed. Example with ids [5, 7, 5]
            // and pushId 5: the first entry is removed at index 0, index 0 is then 7 so the loop
            // moves to 1, and that 5 is removed too, leaving [7].
            int i = 0;
            while (i < localPushes.size()) {
                try {
                    MRGSPushNotification n = MRGSPushNotification.create(localPushes.get(i).toString());

                    if (n != null && n.getId() == pushId) {
                        AlarmManager am = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);

                        Intent notificationIntent = new Intent(context, MRGSLocalNotificationReceiver.class);
                        PendingIntent contentIntent = PendingIntent.getBroadcast(context, pushId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                        am.cancel(contentIntent);
                        localPushes.remove(i);
                        localPushes.save(localPushFilePath);
                        MRGSLog.d("MRGSNotification Local Notification Manager removed notification by id " + pushId);
                        // The next element has moved to the same index
                        continue;
                    }
                }
                catch(Throwable e) {
                    Log.e("MRGService", e.getMessage(), e);
                }
                i++;
            }
        }
    }

    /**
     * Parses every saved entry and keeps the last one whose id matches. Returns null when none
     * matches.
     */
    @Nullable
    @Override
    public MRGSPushNotification getLocalPush(int notificationId) {
        MRGSPushNotification notification = null;
        for (int i = 0; i < localPushes.size(); ++i) {
            MRGSPushNotification n = MRGSPushNotification.create(localPushes.get(i).toString());
            if (n.getId() == notificationId) {
                notification = n;
            }
        }
        return notification;
    }

    @NonNull
    @Override
    public MRGSList getAllLocalPushes() {
        MRGSList ret = new MRGSList();
        for (int i = 0; i < localPushes.size(); ++i) {
            Object o = localPushes.get(i);
            if (o != null) {
                MRGSPushNotification n = MRGSPushNotification.create(o.toString());
                ret.add(n);
            }
        }
        return ret;
    }

    /**
     * Below Android 13, or when the permission is already granted, this only reports the state.
     * Otherwise the path depends on the app's target SDK, because the platform prompts in
     * different ways for the two cases.
     */
    @Override
    public void requestNotificationsPermissions() {
        if (!isPostNotificationsSupported()) {
            MRGSLog.d("Request notification was skipped.");
            permissionListener.onGrandNotificationsResult(areNotificationsEnabled(context));
            return;
        }

        if (isPostPermissionGranted()) {
            MRGSLog.d("Post notifications permission has already granted");
            permissionListener.onGrandNotificationsResult(isPostPermissionGranted());
            return;
        }

        // If the package lookup fails, the target is treated as 0, which takes the
        // below-Android-13 branch.
        int targetSdkVersion;
        try {
            targetSdkVersion = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), 0).targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            MRGSLog.vp("DeviceUtils#getTargetVerion exception: " + e);
            targetSdkVersion = 0;
        }

        // For apps targeting below Android 13, the system shows the permission prompt when the app
        // creates its first channel. So this branch creates the default group and channel, and
        // records the request step, instead of asking directly.
        if (targetSdkVersion < Build.VERSION_CODES.TIRAMISU) {
            LocalStorage.putBoolean(ASK_PERMISSION_ON_START, true);
            // Create notification group and channel if it was not created before (for target SDK lower than 33)
            if (!isNotificationGroupExists(context, NOTIFICATION_GROUP_ID)) {
                createNotificationChannelGroup(
                        context,
                        new MRGSNotificationChannelGroup(
                                NOTIFICATION_GROUP_ID,
                                "Default"
                        )
                );
                MRGSLog.d("MRGSNotification#startRequestNotificationPermission: notification group created");
            } else {
                MRGSLog.d("MRGSNotification#startRequestNotificationPermission: notification group exists");
            }
            if (!isNotificationChannelExists(context, NOTIFICATION_CHANNEL_ID)) {
                MRGSNotificationChannel channel = new MRGSNotificationChannel(
                        NOTIFICATION_CHANNEL_ID,
                        NOTIFICATION_CHANNEL_NAME
                );
                channel.setGroup(NOTIFICATION_GROUP_ID);
                createNotificationChannel(context, channel);
                MRGSLog.d("MRGSNotification#startRequestNotificationPermission: notification channel created");
            } else {
                MRGSLog.d("MRGSNotification#startRequestNotificationPermission: notification channel exists");
            }
        } else {

            // Apps targeting Android 13 or newer need a foreground activity to start the request.
            // Without one, nothing is recorded or reported, so the next start tries again.
            Activity activity = MRGService.getInstance().getCurrentActivity();
            if (activity == null) {
                MRGSLog.d("Failed to request post notifications permission because current activity is null");
            } else {
                MRGSLog.d("Requesting post notifications permission");
                if (!LocalStorage.getBoolean(ASK_PERMISSION_ON_START, false)) {
                    LocalStorage.putBoolean(ASK_PERMISSION_ON_START, true);
                }
                // The result receiver wraps permissionListener and travels in the intent bundle
                // under the key read by PostPermissionActivity.
                PostPermissionResultReceiver resultReceiver =
                        new PostPermissionResultReceiver(permissionListener);
                Bundle bundle = new Bundle();
                bundle.putParcelable("post_notifications_result_receiver", resultReceiver);
                Intent intent = new Intent(activity, PostPermissionActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }
    }

    @Nullable
    @Override
    public MRGSPushNotificationHandler.MRGSPushNotificationDelegate getRemoteDelegate() {
        // The remote delegate is held statically by MRGSPushNotificationHandler, not by this
        // instance.
        return MRGSPushNotificationHandler.getDelegate();
    }

    @Override
    public void setRemoteDelegate(@Nullable MRGSPushNotificationHandler.MRGSPushNotificationDelegate delegate) {
        // A null delegate is ignored, so it cannot be used to clear the current one.
        if (delegate != null) {
            MRGSLog.d("MRGSNotification.setRemoteDelegate");
            MRGSPushNotificationHandler.setDelegate(delegate);
        }
    }

    @Nullable
    @Override
    public MRGSPushNotificationHandler.MRGSPushNotificationDelegate getLocalDelegate() {
        // Returns the wrapper, not the delegate that was set, so callers always get the same
        // object.
        return  localDelegateWrapper;
    }

    @Override
    public void setLocalDelegate(@Nullable MRGSPushNotificationHandler.MRGSPushNotificationDelegate delegate) {
        // Replaces the delegate inside the wrapper. The wrapper object itself stays the same.
        localDelegateWrapper.setDelegate(delegate);
    }

    @Nullable
    @Override
    public MRGSPushNotificationHandler.MRGSPushNotificationGroupDelegate getLocalGroupDelegate() {
        // Returns the group wrapper rather than the delegate stored inside it, so the object is
        // the same on every call.
        return localGroupDelegateWrapper;
    }

    @Override
    public void setLocalGroupDelegate(@Nullable MRGSPushNotificationHandler.MRGSPushNotificationGroupDelegate delegate) {
        // Stores the group delegate inside the existing wrapper rather than replacing the wrapper.
        localGroupDelegateWrapper.setDelegate(delegate);
    }

    @Nullable
    @Override
    public MRGSPushNotificationHandler.OnShouldShowListener getOnShouldShowListener() {
        return onShouldShowHolder.delegate;
    }

    @Override
    public void setOnShouldShowListener(@Nullable MRGSPushNotificationHandler.OnShouldShowListener listener) {
        onShouldShowHolder.delegate = listener;
    }

    @Nullable
    @Override
    public String getPushIcon() {
        return pushIcon;
    }

    @Nullable
    @Override
    public String getPushLargeIcon() {
        return pushLargeIcon;
    }

    /**
     * Scans the list from getNotificationChannels. Below Android 8.0 that list is empty, so the
     * result is always false there.
     */
    @Override
    public boolean isNotificationChannelExists(Context context, String channelId) {
        List<MRGSNotificationChannel> existedChannels = getNotificationChannels(context);
        for (MRGSNotificationChannel channel : existedChannels) {
            if (channel.getId().equals(channelId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Type 2 means local and type 3 means remote. Any other value is true only when both are
     * enabled.
     */
    @Override
    public boolean isNotificationsEnabled(int type) {
        if (type == 2) {
            return pushState.localEnabled;
        }
        if (type == 3) {
            return pushState.remoteEnabled;
        }
        return pushState.localEnabled && pushState.remoteEnabled;
    }

    /**
     * Scans the list from getNotificationChannelGroups, which is empty below Android 8.0, so the
     * result is false there.
     */
    @Override
    public boolean isNotificationGroupExists(Context context, String groupId) {
        List<MRGSNotificationChannelGroup> existedGroups = getNotificationChannelGroups(context);
        for (MRGSNotificationChannelGroup group : existedGroups) {
            if (group.getId().equals(groupId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Copies each platform channel into a model. A null name or a null sound becomes an empty
     * string. The list is empty below Android 8.0.
     */
    @NonNull
    @Override
    public List<MRGSNotificationChannel> getNotificationChannels(Context context) {
        MRGSLog.function();
        List<MRGSNotificationChannel> listModels = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerWrapper notificationManager = new NotificationManagerWrapper(context);
            List<NotificationChannel> notificationChannels = Collections.emptyList();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationChannels = notificationManager.manager.getNotificationChannels();
            }

            listModels = new ArrayList<>(notificationChannels.size());
            for (NotificationChannel channel : notificationChannels) {
                MRGSNotificationChannel channelModel = new MRGSNotificationChannel(
                        channel.getId(),
                        channel.getName() != null ? channel.getName().toString() : "",
                        channel.getImportance()
                );
                channelModel.setDescription(channel.getDescription());
                channelModel.setGroup(channel.getGroup());
                channelModel.enableVibration(channel.shouldVibrate());
                channelModel.enableLights(channel.shouldShowLights());
                if (channel.getSound() != null) {
                    channelModel.setSound(channel.getSound().toString());
                } else {
                    channelModel.setSound("");
                }

                listModels.add(channelModel);
            }
        }

        return listModels;
    }

    /**
     * Copies each platform group into a model with its id and name, using an empty string for a
     * null name. The list is empty below Android 8.0.
     */
    @NonNull
    @Override
    public List<MRGSNotificationChannelGroup> getNotificationChannelGroups(@NonNull Context context) {
        MRGSLog.function();
        List<MRGSNotificationChannelGroup> listModels = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerWrapper notificationManager = new NotificationManagerWrapper(context);
            List<NotificationChannelGroup> groups = Collections.emptyList();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                groups = notificationManager.manager.getNotificationChannelGroups();
            }

            listModels = new ArrayList<>(groups.size());
            for (NotificationChannelGroup groupModel : groups) {
                MRGSNotificationChannelGroup group = new MRGSNotificationChannelGroup(
                        groupModel.getId(),
                        groupModel.getName() != null ? groupModel.getName().toString() : ""
                );

                listModels.add(group);
            }
        }

        return listModels;
    }

    @NonNull
    @Override
    public MRGSNotificationPermissionListener getNotificationPermissionListener() {
        // Returns the callback object itself, which also serves as the public permission listener.
        return permissionListener;
    }

    @Override
    public void setNotificationPermissionListener(@NonNull final MRGSNotificationPermissionListener listener) {
        // Passes the listener to the existing callback instead of replacing the field, which is
        // final.
        permissionListener.setListener(listener);
    }

    /**
     * Notification settings.
     * Returns the status and the shouldShowPermissionDialog value:
     *
     * Status 	       shouldShowPermissionDialog
     * NOT_DETERMINED  true
     * DENIED 	       Android 13 or newer, request was shown: result of the rationale check
     * DENIED 	       false on Android older than 13
     * AUTHORIZED      false
     * Note: On Android older than 13 status can only be DENIED or AUTHORIZED.
     */
    @Override
    public MRGSNotificationSettings getNotificationSettings() {
        // Example on Android 13 with the permission not granted and the shown flag set: the status
        // is DENIED, and the dialog flag follows shouldShowRequestPermissionRationale. With the
        // flag unset, the status is NOT_DETERMINED and the dialog flag is true.
        MRGSNotificationSettings.AuthorizationStatus status;
        boolean isShouldShowPermissionDialog;
        if (isPostNotificationsSupported()) {
            boolean isRequestWasShown = LocalStorage.getBoolean(POST_NOTIFICATIONS_REQUEST_WAS_SHOWN, false);

            if (isPostPermissionGranted()) {
                status = MRGSNotificationSettings.AuthorizationStatus.AUTHORIZED;
                isShouldShowPermissionDialog = false;
            } else if (isRequestWasShown) {
                status = MRGSNotificationSettings.AuthorizationStatus.DENIED;
                Activity currentActivity = MRGService.getInstance().getCurrentActivity();
                // Without a current activity the rationale cannot be checked, so the dialog flag
                // is false.
                isShouldShowPermissionDialog = currentActivity != null
                        && ActivityCompat.shouldShowRequestPermissionRationale(
                        currentActivity,
                        Manifest.permission.POST_NOTIFICATIONS
                );
            } else {
                status = MRGSNotificationSettings.AuthorizationStatus.NOT_DETERMINED;
                isShouldShowPermissionDialog = true;
            }
        } else {
            // Below Android 13 there is no runtime prompt, so the status depends only on the
            // app-level switch and the dialog flag is always false.
            status = areNotificationsEnabled(context)
                    ? MRGSNotificationSettings.AuthorizationStatus.AUTHORIZED
                    : MRGSNotificationSettings.AuthorizationStatus.DENIED;
            isShouldShowPermissionDialog = false;
        }
        return new NotificationSettingsImpl(status, isShouldShowPermissionDialog);
    }
}
