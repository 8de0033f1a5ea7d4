package an;

/**
 * What the games SDK may send about users: when hideSocialProfile is on, the social profile's
 * name, nick, gender, birth date and avatar stay on the device.
 */
public final class AnalyticsConfig {
    public static volatile boolean hideSocialProfile;

    private AnalyticsConfig() {}
}
