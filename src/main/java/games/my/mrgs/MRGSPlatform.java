package games.my.mrgs;

/**
 * The store the app is built for; it picks the billing implementation.
 */
public enum MRGSPlatform {
    ANDROID,
    AMAZON,
    FACEBOOK_CLOUD,
    HUAWEI,
    SAMSUNG
}
