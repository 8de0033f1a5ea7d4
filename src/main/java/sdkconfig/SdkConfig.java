package sdkconfig;

/**
 * The web store client's settings: the app's id on the games SDK server.
 */
public final class SdkConfig {
    public final String appId;

    public SdkConfig(String appId) {
        this.appId = appId;
    }
}
