package games.my.mrgs.notifications;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.utils.MRGSJson;

import java.util.Date;

/**
 * A notification of the SDK: a local one the app schedules, or a remote one that came by push.
 * It is kept as JSON ({@link #getJson()}, {@link #create(String)}).
 */
public final class MRGSPushNotification {
    private final MRGSMap values;

    private MRGSPushNotification(MRGSMap values) {
        this.values = values;
    }

    /**
     * A notification with this message and id, shown at date.
     */
    public static MRGSPushNotification create(String message, int id, Date date) {
        return new MRGSPushNotification(new MRGSMap("message", message).addObject("id", id).addObject("date", date.getTime()));
    }

    /**
     * The notification kept as getJson() gave it, or null when json is not one.
     */
    public static MRGSPushNotification create(String json) {
        MRGSMap values = MRGSJson.mapWithString(json);
        if (values == null) {
            MRGSLog.error("MRGSPushNotification can not read " + json);
            return null;
        }
        return new MRGSPushNotification(values);
    }

    public String getJson() {
        return values.asJsonString();
    }

    private String string(String key) {
        Object value = values.get(key);
        return value != null ? value.toString() : null;
    }

    private int integer(String key, int defaultValue) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    private MRGSMap map(String key) {
        Object value = values.get(key);
        return value instanceof MRGSMap ? (MRGSMap) value : new MRGSMap();
    }

    public int getId() {
        return integer("id", 0);
    }

    public Date getDate() {
        Object value = values.get("date");
        return new Date(value instanceof Number ? ((Number) value).longValue() : 0L);
    }

    public String getMessage() {
        return string("message");
    }

    public String getTitle() {
        return string("title");
    }

    public void setTitle(String title) {
        values.put("title", title);
    }

    /**
     * The drawable name of the small icon.
     */
    public String getIcon() {
        return string("icon");
    }

    public void setIcon(String icon) {
        values.put("icon", icon);
    }

    public String getLargeIcon() {
        return string("largeIcon");
    }

    public void setLargeIcon(String largeIcon) {
        values.put("largeIcon", largeIcon);
    }

    public String getSound() {
        return string("sound");
    }

    public void setSound(String sound) {
        values.put("sound", sound);
    }

    public int getBadgeNumber() {
        return integer("badgeNumber", 0);
    }

    public void setBadgeNumber(int badgeNumber) {
        values.put("badgeNumber", badgeNumber);
    }

    public int getVisibility() {
        return integer("visibility", -1000);
    }

    public void setVisibility(int visibility) {
        values.put("visibility", visibility);
    }

    public int getGroupId() {
        return integer("groupId", 0);
    }

    public String getGroupTitle() {
        return string("groupTitle");
    }

    public String getGroupMessage() {
        return string("groupMessage");
    }

    public MRGSMap getDeveloperPayload() {
        return map("developerPayload");
    }

    public void setDeveloperPayload(MRGSMap developerPayload) {
        values.put("developerPayload", developerPayload);
    }

    /**
     * The id of a custom layout resource, or 0.
     */
    public int getCustomViewId() {
        return integer("customViewId", 0);
    }

    public int getCustomGroupCounterId() {
        return integer("customGroupCounterId", 0);
    }

    /**
     * Image view ids to drawable ids of the custom layout.
     */
    public MRGSMap getCustomImage() {
        return map("customImage");
    }

    /**
     * Text view ids to string resource ids of the custom layout.
     */
    public MRGSMap getCustomText() {
        return map("customText");
    }

    /**
     * Text view ids to texts of the custom layout.
     */
    public MRGSMap getCustomTextStrings() {
        return map("customTextStrings");
    }

    public String getChannelId() {
        return string("channelId");
    }

    public void setChannelId(String channelId) {
        values.put("channelId", channelId);
    }

    public String getChannelName() {
        return string("channelName");
    }

    public void setChannelName(String channelName) {
        values.put("channelName", channelName);
    }

    public String getChannelGroupId() {
        return string("channelGroupId");
    }

    public void setChannelGroupId(String channelGroupId) {
        values.put("channelGroupId", channelGroupId);
    }

    public String getChannelGroupName() {
        return string("channelGroupName");
    }

    public void setChannelGroupName(String channelGroupName) {
        values.put("channelGroupName", channelGroupName);
    }

    @Override
    public String toString() {
        return "MRGSPushNotification" + getJson();
    }
}
