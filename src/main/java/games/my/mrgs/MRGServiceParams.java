package games.my.mrgs;

/**
 * The settings MRGService starts with: the app's id and secret on the games SDK server, the
 * store platform, the server address and the optional billing and push settings.
 */
public final class MRGServiceParams {
    /**
     * The system property read for the server address when none is set here.
     */
    public static final String SERVER_URL_PROPERTY = "mrgs.server.url";

    private final String appId;
    private final String appSecret;
    private final MRGSPlatform platform;
    private String serverUrl;
    private String billingSubstitution;
    private boolean deferredPushStart;
    private String pushIcon;
    private String pushIconLarge;

    private MRGServiceParams(String appId, String appSecret, MRGSPlatform platform) {
        this.appId = appId;
        this.appSecret = appSecret;
        this.platform = platform;
    }

    public static MRGServiceParams init(String appId, String appSecret, MRGSPlatform platform) {
        return new MRGServiceParams(appId, appSecret, platform);
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public MRGSPlatform getPlatform() {
        return platform;
    }

    /**
     * The games SDK server address: the one set here, else the system property
     * {@value #SERVER_URL_PROPERTY}; null when neither is set.
     */
    public String getServerUrl() {
        return serverUrl != null ? serverUrl : System.getProperty(SERVER_URL_PROPERTY);
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /**
     * A billing name that replaces the platform's billing ("my-games" for the web store).
     */
    public String getBillingSubstitution() {
        return billingSubstitution;
    }

    public void setBillingSubstitution(String billingSubstitution) {
        this.billingSubstitution = billingSubstitution;
    }

    public boolean isDeferredPushStart() {
        return deferredPushStart;
    }

    public void setDeferredPushStart(boolean deferredPushStart) {
        this.deferredPushStart = deferredPushStart;
    }

    /**
     * The drawable name of the small notification icon.
     */
    public String getPushIcon() {
        return pushIcon;
    }

    public void setPushIcon(String pushIcon) {
        this.pushIcon = pushIcon;
    }

    public String getPushIconLarge() {
        return pushIconLarge;
    }

    public void setPushIconLarge(String pushIconLarge) {
        this.pushIconLarge = pushIconLarge;
    }
}
