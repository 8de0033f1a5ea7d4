package config;

/**
 * The SDK's server-side settings for proxy hosts, as JSON (e.g. "mytrackerProxyHost").
 */
public final class ProxyHostConfig {
    public final String json;

    public ProxyHostConfig(String json) {
        this.json = json;
    }
}
