package games.my.cloud.base;

/**
 * Build constants, as the Android build would generate them: a release phone build that runs on
 * its own (not embedded in a host app). The build writes IS_TV and IS_SDK of the TV build
 * ({@code -P tv}) and of the build embedded in a host app ({@code -P sdk}) into its copy.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean IS_TV = false;
    public static final boolean IS_SDK = false;
    /** The cloud API base URL: a placeholder host, replaced by a system property (GameCardFactory). */
    public static final String API_URL = "https://cloud.example/";
}
