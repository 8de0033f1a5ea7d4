/*
 * Builds Android notifications from two sources: a remote push message given as a string map, and
 * a local notification described by intent extras. Each subclass constructor copies its source
 * into the shared public fields of the base class, resolving icon, layout and view names to
 * resource ids along the way. Callers then use those fields through shouldShow,
 * createChannelGroup, createChannel and buildBaseNotification. buildBaseNotification calls back
 * into the subclass for the click intent and any custom view. The local type adds
 * buildNotification, which reads stored group messages from NotificationGroups to produce a
 * grouped inbox notification.
 */
package games.my.mrgs.notifications.internal;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import games.my.mrgs.utils.MRGSUtils;
import androidx.core.app.NotificationCompat;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGService;
import games.my.mrgs.notifications.MRGSNotificationCenter;
import games.my.mrgs.notifications.MRGSNotificationChannel;
import games.my.mrgs.notifications.MRGSNotificationChannelGroup;
import games.my.mrgs.notifications.MRGSPushNotification;
import games.my.mrgs.notifications.MRGSPushNotificationHandler;
import games.my.mrgs.utils.MRGSJson;

import resources.ResourceNames;
import sdk.Sdk;

import java.util.Date;
import java.util.List;
import java.util.Map;

public final class NotificationFactory {

    /**
     * Zero marks an unset id or resource. Resources.getIdentifier also returns 0 when a name is
     * not found, so one comparison covers both "not given" and "not resolvable".
     */
    public static final int DEFAULT_INT = 0;

    /**
     * Holds the mutable settings shared by both notification kinds, with defaults that subclass
     * constructors overwrite. The three abstract hooks supply the click action, a listener-facing
     * description and an optional custom layout.
     */
    public abstract static class BaseNotification {

        public final Context context;
        public int id;

        public String title;
        public String message;
        public String channelId = "MRGS_DEFAULT_CHANNEL";
        public String channelName = "Default";
        public String channelGroupId = "MRGS_DEFAULT_CHANNEL_GROUP";
        public String channelGroupName = "Default";
        public int badgeNumber = DEFAULT_INT;
        public String sound = null;
        public boolean enableLights = true;
        public boolean enableVibration = true;
        /**
         * -1000 means no visibility was given. buildBaseNotification then sets no priority and
         * adds no public version.
         */
        public int visibility = -1000;
        public int smallIconRes = DEFAULT_INT;
        public int largeIconRes = DEFAULT_INT;

        public BaseNotification(Context context) {
            this.context = context;
        }

        public abstract PendingIntent createClickIntent();

        public abstract MRGSPushNotification createPushNotification();

        public abstract RemoteViews createRemoteViews();

        /**
         * A listener registered on the notification center gets the final say, receiving a
         * push-notification view of this object plus the background flag. Without a listener the
         * flag is ignored and the notification is shown only while the app is not active.
         */
        public final boolean shouldShow(final boolean background) {
            final MRGSPushNotificationHandler.OnShouldShowListener handler = MRGSNotificationCenter.getInstance().getOnShouldShowListener();
            if (handler != null) {
                final MRGSPushNotification notification = createPushNotification();
                return handler.onPushNotification(notification, background);
            }

            return !MRGService.getInstance().isAppActive();
        }

        /**
         * Creates the group only when no group with channelGroupId exists, so repeated calls with
         * the same id are harmless and an existing group keeps its old name.
         */
        public final void createChannelGroup() {
            MRGSNotificationCenter notificationCenter = MRGSNotificationCenter.getInstance();

            if (!notificationCenter.isNotificationGroupExists(context, channelGroupId)) {
                MRGSNotificationChannelGroup group = new MRGSNotificationChannelGroup(channelGroupId, channelGroupName);
                notificationCenter.createNotificationChannelGroup(context, group);
                MRGSLog.d("j$b notification group created: " + channelGroupId);
            } else {
                MRGSLog.d(new StringBuilder("j$b notification group exists: ").append(channelGroupId).toString());
            }
        }

        /**
         * Lights, vibration, group and sound are applied only when the channel is first created. A
         * channel that already exists under channelId is left unchanged, so new values for these
         * fields have no effect here. Sound is set only when non-empty.
         */
        public final void createChannel() {
            MRGSNotificationCenter notificationCenter = MRGSNotificationCenter.getInstance();

            if (!notificationCenter.isNotificationChannelExists(context, channelId)) {
                MRGSNotificationChannel channel = new MRGSNotificationChannel(channelId, channelName);
                channel.setGroup(channelGroupId);
                channel.enableLights(enableLights);
                channel.enableVibration(enableVibration);
                if (!MRGSUtils.isEmpty(sound)) {
                    channel.setSound(sound);
                }

                notificationCenter.createNotificationChannel(context, channel);
                MRGSLog.d("j$b notification channel created: " + channelId);
            } else {
                MRGSLog.d(new StringBuilder("j$b notification channel exists: ").append(channelId).toString());
            }
        }

        /**
         * Title and message are parameters rather than fields so the grouped path can pass the
         * group title and message instead. The method calls createClickIntent and
         * createRemoteViews once each and returns the unbuilt builder, except for the public
         * version it may build.
         */
        public final NotificationCompat.Builder buildBaseNotification(String title, String message) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);

            builder.setContentTitle(title);
            builder.setContentText(message);

            builder.setTicker(title);
            builder.setWhen(System.currentTimeMillis());
            builder.setContentIntent(createClickIntent());
            builder.setAutoCancel(true);

            // BigTextStyle lets a long message expand in full instead of being cut to one line.
            final NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText(message);
            builder.setStyle(style);

            // Vibration, lights and sound flags are collected here and applied together by a
            // single setDefaults call.
            int defaults = 0;

            // A zero resource id means neither name lookup nor extras produced an icon, so no
            // small icon is set.
            if (smallIconRes != DEFAULT_INT) {
                builder.setSmallIcon(smallIconRes);
            }

            // Decoding returns null when the id does not name a decodable image, including the
            // unset id 0, and the large icon is then skipped.
            final Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), largeIconRes);
            if (largeIcon != null) {
                builder.setLargeIcon(largeIcon);
            }

            // Only positive counts are shown; 0 or a negative badge leaves the number unset.
            if (badgeNumber > 0) {
                builder.setNumber(badgeNumber);
            }

            if (enableVibration) {
                defaults |= Notification.DEFAULT_VIBRATE;
            }

            if (enableLights) {
                defaults |= Notification.DEFAULT_LIGHTS;
            }

            // the visibility value is also used as the builder's priority
            if (visibility != -1000) {
                builder.setPriority(visibility);
            }

            if (sound == null || sound.equals("default")) {
                defaults |= Notification.DEFAULT_SOUND;
            } else {
                Uri soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + sound);
                builder.setSound(soundUri);
            }

            builder.setDefaults(defaults);

            // setDefaults also sets FLAG_SHOW_LIGHTS when DEFAULT_LIGHTS is among the defaults.

            RemoteViews remoteViews = createRemoteViews();
            // The same custom view serves as both the collapsed and the expanded content.
            if (remoteViews != null) {
                builder.setCustomContentView(remoteViews);

                builder.setCustomBigContentView(remoteViews);
            }

            // The public version is a snapshot of the builder as configured so far, so the lock
            // screen shows the same content as the full notification.
            if (visibility == Notification.VISIBILITY_PUBLIC) {
                builder.setPublicVersion(builder.build());
            }

            return builder;
        }
    }

    /**
     * A notification built from a remote push message whose data arrives as a string map.
     */
    public static final class RemoteNotification extends BaseNotification {
        public String developerPayload = null;
        public MRGSMap customNotification = null;

        public static final String logTag = RemoteNotification.class.getSimpleName() + ": ";

        /**
         * The map must hold "ref" as a decimal integer; a missing or non-numeric value makes
         * parseInt throw. "aps" is JSON carrying display fields, and the optional "params" is JSON
         * carrying developer overrides.
         */
        public RemoteNotification(Context context, Map<String, String> intentExtras) {
            super(context);

            enableLights = true;

            Resources resources = context.getResources();
            // Icon names come from notification center settings and are looked up first as
            // drawables, then as mipmaps when the drawable lookup returns 0.
            String smallIcon = MRGSNotificationCenter.getInstance().getPushIcon();
            smallIconRes = resources.getIdentifier(smallIcon, "drawable", context.getPackageName());
            if (smallIconRes == DEFAULT_INT) {
                smallIconRes = resources.getIdentifier(smallIcon, "mipmap", context.getPackageName());
            }

            String largeIcon = MRGSNotificationCenter.getInstance().getPushLargeIcon();
            largeIconRes = resources.getIdentifier(largeIcon, "drawable", context.getPackageName());
            if (largeIconRes == DEFAULT_INT) {
                largeIconRes = resources.getIdentifier(largeIcon, "mipmap", context.getPackageName());
            }

            id = Integer.parseInt(intentExtras.get("ref"));

            MRGSMap aps = MRGSJson.mapWithString(intentExtras.get("aps"));

            // Only a non-empty string counts as a title; anything else falls back to the default
            // title from Sdk.
            Object t = aps.valueForKey("title");
            if (t instanceof String && !t.equals("")) {
                title = (String) t;
            } else {
                title = Sdk.getInstance().getDefaultTitle();
            }

            Object m = aps.valueForKey("alert");
            // Any alert value is converted with toString, so a number also becomes text; an absent
            // alert leaves message null.
            message = m != null ? m.toString() : null;

            // Missing channel keys fall back to the same defaults the base class declares.
            Object channelId = aps.valueForKey("channelid");
            this.channelId = channelId != null ? channelId.toString() : "MRGS_DEFAULT_CHANNEL";

            Object channelName = aps.valueForKey("channelname");
            this.channelName = channelName != null ? channelName.toString() : "Default";

            Object channelGroupId = aps.valueForKey("channelgroupid");
            this.channelGroupId = channelGroupId != null ? channelGroupId.toString() : "MRGS_DEFAULT_CHANNEL_GROUP";

            Object channelGroupName = aps.valueForKey("channelgroupname");
            this.channelGroupName = channelGroupName != null ? channelGroupName.toString() : "Default";

            Object b = aps.valueForKey("badge");
            // Only a JSON integer sets the badge; a quoted value such as "3" is ignored and the
            // badge stays 0.
            if (b instanceof Integer) {
                badgeNumber = (Integer) b;
            }

            Object s = aps.valueForKey("sound");
            sound = s != null ? s.toString() : null;

            // The raw params string is kept as the developer payload and parsed once here for
            // overrides.
            String payload = intentExtras.get("params");
            developerPayload = payload;
            if (developerPayload != null) {
                MRGSMap jsonObject = MRGSJson.mapWithString(developerPayload);
                if (jsonObject != null) {
                    Resources res = context.getResources();

                    Object i = jsonObject.valueForKey("icon");
                    if (i instanceof String && !i.equals("")) {
                        // Override names are looked up as drawables only, without the mipmap
                        // fallback. A name that does not resolve sets the id to 0, and no icon of
                        // that kind is then set.
                        smallIconRes = res.getIdentifier((String) i, "drawable", context.getPackageName());
                    }

                    Object li = jsonObject.valueForKey("largeIcon");
                    if (li instanceof String && !li.equals("")) {
                        largeIconRes = res.getIdentifier((String) li, "drawable", context.getPackageName());
                    }

                    Object v = jsonObject.valueForKey("vibrate");
                    if (v instanceof Boolean) {
                        enableVibration = (boolean) v;
                    }

                    Object vs = jsonObject.valueForKey("visibility");
                    if (vs instanceof Integer) {
                        visibility = (int) vs;
                    }

                    // When present, custom_notification is expected to be a map; createRemoteViews
                    // reads its layout, images and texts.
                    this.customNotification = (MRGSMap) jsonObject.get("custom_notification");
                }
            }

        }

        @Override
        public final PendingIntent createClickIntent() {
            final Intent intent = new Intent(context, MRGSGNotificationClickHandlerActivity.class);
            intent.putExtra("MRGSNotificationTitle", title);
            intent.putExtra("MRGSNotificationMessage", message);
            intent.putExtra("MRGSNotificationId", id);

            if (developerPayload != null) {
                intent.putExtra("MRGSNotificationDeveloperPayload", developerPayload);
            }

            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            return PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        @Override
        public final MRGSPushNotification createPushNotification() {
            // Gives listeners a description of this notification stamped with the current time.
            // Resource ids are turned back into names, and the payload is parsed again on each
            // call.
            MRGSPushNotification pushNotification = MRGSPushNotification.create(message, id, new Date());
            pushNotification.setTitle(title);

            pushNotification.setIcon(ResourceNames.getName(smallIconRes, context));

            pushNotification.setLargeIcon(ResourceNames.getName(largeIconRes, context));

            pushNotification.setChannelId(channelId);
            pushNotification.setChannelName(channelName);
            pushNotification.setChannelGroupId(channelGroupId);
            pushNotification.setChannelGroupName(channelGroupName);
            pushNotification.setBadgeNumber(badgeNumber);
            pushNotification.setSound(sound);
            pushNotification.setVisibility(visibility);

            if (developerPayload != null) {
                pushNotification.setDeveloperPayload(MRGSJson.mapWithString(developerPayload));
            }

            return pushNotification;
        }

        @Override
        public final RemoteViews createRemoteViews() {
            Context context = this.context;
            if (context == null) {
                return null;
            }

            if (customNotification == null) {
                return null;
            }

            int layoutId = 0;
            String layout = (String) customNotification.get("layout");
            if (!MRGSUtils.isEmpty(layout)) {
                layoutId = context.getResources().getIdentifier(layout, "layout", context.getPackageName());
            }

            if (layoutId == 0) {
                return null;
            }

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
            MRGSMap images = (MRGSMap) customNotification.get("images");
            if (images != null) {
                for (Object o : images.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    String imageId = (String) entry.getKey();
                    String resourceName = (String) entry.getValue();

                    int id = 0;
                    int resource = 0;

                    if (!MRGSUtils.isEmpty(imageId)) {
                        id = context.getResources().getIdentifier(imageId, "id", context.getPackageName());
                    }

                    if (!MRGSUtils.isEmpty(resourceName)) {
                        resource = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
                    }

                    // Entries whose view or drawable name does not resolve are skipped, leaving
                    // the layout's own image in place.
                    if (id == 0 || resource == 0) {
                        continue;
                    }

                    remoteViews.setImageViewResource(id, resource);
                }
            }

            MRGSMap texts = (MRGSMap) customNotification.get("texts");
            if (texts != null) {
                for (Object o : texts.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    String resId = (String) entry.getKey();
                    String value = (String) entry.getValue();

                    int id = 0;
                    if (!MRGSUtils.isEmpty(resId)) {
                        id = context.getResources().getIdentifier(resId, "id", context.getPackageName());
                    }

                    // An unresolved view name skips the entry instead of failing the whole view.
                    if (id == 0) {
                        continue;
                    }

                    // $TITLE$ and $MESSAGE$ stand for the notification's own title and message
                    if (value.equals("$TITLE$")) {
                        remoteViews.setTextViewText(id, title);
                    } else if (value.equals("$MESSAGE$")) {
                        remoteViews.setTextViewText(id, message);
                    } else {
                        remoteViews.setTextViewText(id, value);
                    }
                }
            }

            return remoteViews;
        }
    }

    /**
     * A notification rebuilt from the extras of an intent. Lights and vibration are off unless set
     * otherwise, and notifications that share a group id can be merged into one inbox
     * notification.
     */
    public static final class LocalNotification extends BaseNotification {

        public final Intent intent;

        /**
         * A groupId of 0 means the notification is not grouped. groupCounterId is a view id inside
         * a custom layout that shows the group size.
         */
        public int groupId = DEFAULT_INT;
        public int groupCounterId = DEFAULT_INT;

        public String groupTitle;
        public String groupMessage;

        public String developerPayload;

        /**
         * Never null after construction: it is an empty map when there is no payload or the
         * payload does not parse.
         */
        public MRGSMap payloadMap;

        public LocalNotification(Context context, Intent intent) {
            super(context);

            this.intent = intent;

            enableLights = false;
            enableVibration = false;

            id = intent.getIntExtra("MRGSNotificationId", DEFAULT_INT);
            groupId = intent.getIntExtra("MRGSNotificationGroupId", DEFAULT_INT);

            title = intent.getStringExtra("MRGSNotificationTitle");
            message = intent.getStringExtra("MRGSNotificationMessage");

            String channelId = intent.getStringExtra("MRGSLargeNotificationChannelId");
            if (channelId != null) {
                this.channelId = channelId;
            }

            String channelName = intent.getStringExtra("MRGSLargeNotificationChannelName");
            if (channelName != null) {
                this.channelName = channelName;
            }

            String channelGroupId = intent.getStringExtra("MRGSLargeNotificationChannelGroupId");
            if (channelGroupId != null) {
                this.channelGroupId = channelGroupId;
            }

            String channelGroupName = intent.getStringExtra("MRGSLargeNotificationChannelGroupName");
            if (channelGroupName != null) {
                this.channelGroupName = channelGroupName;
            }

            // A missing extra keeps the -1000 sentinel, meaning no visibility or priority is
            // applied.
            visibility = intent.getIntExtra("MRGSLargeNotificationChannelVisibility", -1000);

            // A name extra takes precedence over the numeric one; the name is tried as a drawable,
            // then as a mipmap. If the name extra is present but empty, the icon stays 0 and the
            // numeric extra is not read.
            if (intent.hasExtra("mrgs.notification.icon_small")) {
                String icon = intent.getStringExtra("mrgs.notification.icon_small");
                if (MRGSUtils.isNotEmpty(icon)) {
                    Resources resources = context.getResources();
                    int iconId = resources.getIdentifier(icon, "drawable", context.getPackageName());
                    smallIconRes = iconId != DEFAULT_INT ? iconId: resources.getIdentifier(icon, "mipmap", context.getPackageName());
                }
            } else {
                smallIconRes = intent.getIntExtra("MRGSNotificationIcon", DEFAULT_INT);
            }
            if (intent.hasExtra("mrgs.notification.icon_large")) {
                String icon = intent.getStringExtra("mrgs.notification.icon_large");
                if (MRGSUtils.isNotEmpty(icon)) {
                    Resources resources = context.getResources();
                    int iconId = resources.getIdentifier(icon, "drawable", context.getPackageName());
                    largeIconRes = iconId != DEFAULT_INT ? iconId: resources.getIdentifier(icon, "mipmap", context.getPackageName());
                }
            } else {
                largeIconRes = intent.getIntExtra("MRGSLargeNotificationIcon", DEFAULT_INT);
            }

            sound = intent.getStringExtra("MRGSNotificationSound");

            groupTitle = intent.getStringExtra("MRGSNotificationGroupTitle");
            groupMessage = intent.getStringExtra("MRGSNotificationGroupMessage");

            badgeNumber =  intent.getIntExtra("MRGSNotificationBadgeNumber", 0);
            // The counter view follows the same rule: the name extra wins and is resolved to a
            // view id, otherwise the numeric extra is used.
            if (intent.hasExtra("mrgs.notification.custom.group_counter_id")) {
                String counter = intent.getStringExtra("mrgs.notification.custom.group_counter_id");
                if (MRGSUtils.isNotEmpty(counter)) {
                    this.groupCounterId = ResourceNames.getViewId(context, counter);
                }
            } else {
                this.groupCounterId = intent.getIntExtra("MRGSNotificationCustomGroupCounterId", DEFAULT_INT);
            }

            developerPayload = intent.getStringExtra("MRGSNotificationDeveloperPayload");

            MRGSMap payload = null;
            if (developerPayload != null) {
                payload = MRGSJson.mapWithString(developerPayload);
            }
            payloadMap = payload != null ? payload : new MRGSMap();
        }

        @Override
        public final PendingIntent createClickIntent() {
            final Intent intent = new Intent(context, MRGSGNotificationClickHandlerActivity.class);
            intent.putExtra("MRGSNotificationTitle", title);
            intent.putExtra("MRGSNotificationMessage", message);
            intent.putExtra("MRGSNotificationId", id);
            intent.putExtra("MRGSNotificationGroupId", groupId);
            intent.putExtra("MRGSNotificationIsLocal", true);

            if (developerPayload != null) {
                intent.putExtra("MRGSNotificationDeveloperPayload", developerPayload);
            }

            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            return PendingIntent.getActivity(context, id + 1000, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        @Override
        public final MRGSPushNotification createPushNotification() {
            MRGSPushNotification pushNotification = MRGSPushNotification.create(message, id, new Date());
            pushNotification.setTitle(title);

            pushNotification.setIcon(ResourceNames.getName(smallIconRes, context));

            pushNotification.setLargeIcon(ResourceNames.getName(largeIconRes, context));

            pushNotification.setChannelId(channelId);
            pushNotification.setChannelName(channelName);
            pushNotification.setChannelGroupId(channelGroupId);
            pushNotification.setChannelGroupName(channelGroupName);
            pushNotification.setBadgeNumber(badgeNumber);
            pushNotification.setSound(sound);
            pushNotification.setVisibility(visibility);

            pushNotification.setDeveloperPayload(payloadMap);

            return pushNotification;
        }

        @Override
        public final RemoteViews createRemoteViews() {
            RemoteViews customRemoteViews = null;

            if (intent.hasExtra("mrgs.notification.custom.view_id")) {
                String customViewId = intent.getStringExtra("mrgs.notification.custom.view_id");
                if (!MRGSUtils.isEmpty(customViewId)) {
                    int customViewResId = context.getResources().getIdentifier(customViewId, "layout", context.getPackageName());
                    if (customViewResId != 0) {
                        customRemoteViews = new RemoteViews(context.getPackageName(), customViewResId);

                        String customImage = intent.getStringExtra("mrgs.notification.custom.image");
                        if (!MRGSUtils.isEmpty(customImage)) {
                            MRGSMap customImages = MRGSJson.mapWithString(customImage);
                            if (customImages != null && !customImages.isEmpty()) {
                                for (Object o : customImages.entrySet()) {
                                    Map.Entry entry = (Map.Entry) o;

                                    String imageViewId = (String) entry.getKey();
                                    int imageViewResId = ResourceNames.getViewId(context, imageViewId);
                                    if (imageViewResId == 0) {
                                        continue;
                                    }

                                    String resultName = (String) entry.getValue();
                                    int resultResId = context.getResources().getIdentifier(resultName, "drawable", context.getPackageName());
                                    if (resultResId == 0) {
                                        continue;
                                    }

                                    customRemoteViews.setImageViewResource(imageViewResId, resultResId);
                                }
                            }
                        }

                        String customStrings = intent.getStringExtra("mrgs.notification.custom.text");
                        if (!MRGSUtils.isEmpty(customStrings)) {
                            MRGSMap customTexts = MRGSJson.mapWithString(customStrings);
                            if (customTexts != null && !customTexts.isEmpty()) {
                                for (Object o : customTexts.entrySet()) {
                                    Map.Entry entry = (Map.Entry) o;

                                    String textViewId = (String) entry.getKey();
                                    int textViewResId = ResourceNames.getViewId(context, textViewId);
                                    if (textViewResId == 0) {
                                        continue;
                                    }

                                    String resultName = (String) entry.getValue();
                                    int resultResId = context.getResources().getIdentifier(resultName, "string", context.getPackageName());
                                    if (resultResId == 0) {
                                        continue;
                                    }

                                    String result = context.getString(resultResId);

                                    customRemoteViews.setTextViewText(textViewResId, result);
                                }
                            }
                        }

                        String customTextStrings = intent.getStringExtra("mrgs.notification.custom.text_strings");
                        if (!MRGSUtils.isEmpty(customTextStrings)) {
                            MRGSMap customTextStringsMap = MRGSJson.mapWithString(customTextStrings);
                            if (customTextStringsMap != null && !customTextStringsMap.isEmpty()) {
                                for (Object o : customTextStringsMap.entrySet()) {
                                    Map.Entry entry = (Map.Entry) o;

                                    String textViewId = (String) entry.getKey();
                                    int textViewResId = ResourceNames.getViewId(context, textViewId);
                                    if (textViewResId == 0) {
                                        continue;
                                    }

                                    String result = (String) entry.getValue();

                                    customRemoteViews.setTextViewText(textViewResId, result);
                                }
                            }
                        }

                        // Runs after the text maps, so the counter overrides any text set for the
                        // same view.
                        applyGroupCounter(customRemoteViews);
                    }
                }
            } else if (intent.hasExtra("MRGSNotificationCustomViewId")) {
                // In this format keys are decimal view ids and image and text values are integer
                // resource ids. There is no lookup or skipping, and a non-numeric key makes
                // parseInt throw.
                int customViewId = intent.getIntExtra("MRGSNotificationCustomViewId", 0);
                if (customViewId != 0) {
                    customRemoteViews = new RemoteViews(context.getPackageName(), customViewId);

                    String customImage = intent.getStringExtra("MRGSNotificationCustomImage");
                    if (!TextUtils.isEmpty(customImage)) {
                        MRGSMap customImages = MRGSJson.mapWithString(customImage);

                        for (Object o : customImages.entrySet()) {
                            Map.Entry entry = (Map.Entry) o;
                            customRemoteViews.setImageViewResource(Integer.parseInt((String) entry.getKey()), (Integer) entry.getValue());
                        }
                    }

                    String customText = intent.getStringExtra("MRGSNotificationCustomText");
                    if (!TextUtils.isEmpty(customText)) {
                        MRGSMap customTexts = MRGSJson.mapWithString(customText);

                        for (Object o : customTexts.entrySet()) {
                            Map.Entry entry = (Map.Entry) o;
                            String viewId = (String) entry.getKey();

                            String value = context.getResources().getString((Integer) entry.getValue());
                            customRemoteViews.setTextViewText(Integer.parseInt(viewId), value);
                        }
                    }

                    String customTextStrings = intent.getStringExtra("MRGSNotificationCustomTextStrings");
                    if (!TextUtils.isEmpty(customTextStrings)) {
                        MRGSMap customStrings = MRGSJson.mapWithString(customTextStrings);

                        for (Object o : customStrings.entrySet()) {
                            Map.Entry entry = (Map.Entry) o;
                            String viewId = (String) entry.getKey();
                            String value = (String) entry.getValue();
                            customRemoteViews.setTextViewText(Integer.parseInt(viewId), value);
                        }
                    }

                    applyGroupCounter(customRemoteViews);
                }
            }

            return customRemoteViews;
        }

        public final Notification buildNotification() {
            Notification notification = null;

            // A notification outside a group or with a counter id is plain; a group's one lists the group's messages
            if (groupId == 0 || groupCounterId != 0) {
                NotificationCompat.Builder builder = buildBaseNotification(title, message);
                return builder.build();
            } else {
                // The grouped branch shows the group title and message, with the group's stored
                // messages as inbox lines.
                NotificationCompat.Builder builder = buildBaseNotification(groupTitle, groupMessage);

                NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle(builder);
                List<String> messages = NotificationGroups.getInstance(context).getGroupItems(groupId);

                int max = 5; // lines at indices 0..5
                int count = 0;
                int index = 0;
                // Null items are skipped but still take an index, and items past index 5 are only
                // counted. For example, 9 messages give the first six as lines and a summary of
                // "+3 more".
                for (String s : messages) {
                    if (index <= max) {
                        if (s != null) {
                            style.addLine(s);
                        }
                    } else {
                        count++;
                    }
                    index++;
                }

                if (count > 0) {
                    style.setSummaryText("+" + count + " more");
                }

                NotificationCompat.Builder builder1 = builder;
                if (builder1 != null) {
                    notification = builder1.build();
                }
            }

            // Only the grouped branch reaches this point, because the plain branch returns
            // directly.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            return notification;
        }

        /**
         * Does nothing without a counter view. A group of 3 items shows "3" and makes the view
         * visible; a group of 0 or 1 items hides the view entirely.
         */
        public final void applyGroupCounter(RemoteViews remoteViews) {
            if (groupCounterId == 0) {
                return;
            }

            List<String> groupMessages = NotificationGroups.getInstance(context).getGroupItems(groupId);
            if (groupMessages.size() > 1) {
                remoteViews.setTextViewText(groupCounterId, String.valueOf(groupMessages.size()));
                remoteViews.setViewVisibility(groupCounterId, View.VISIBLE);
            } else {
                remoteViews.setViewVisibility(groupCounterId, View.GONE);
            }
        }
    }
}
