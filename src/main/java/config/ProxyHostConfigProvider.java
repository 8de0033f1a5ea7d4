package config;

/**
 * Holds the proxy host settings last received; null until some arrive.
 */
public final class ProxyHostConfigProvider {
    private volatile ProxyHostConfig config;

    public ProxyHostConfig getConfig() {
        return config;
    }

}
