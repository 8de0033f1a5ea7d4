package config;

/**
 * The shared proxy host settings provider, made by the first module that needs it.
 */
public final class ProxyHostHolder {
    public static volatile ProxyHostConfigProvider provider;

    private ProxyHostHolder() {}

    /**
     * A module that follows changes of the proxy host settings.
     */
    public interface ProxyHostListener {
        void onConfigUpdated(ProxyHostConfig config);
    }
}
