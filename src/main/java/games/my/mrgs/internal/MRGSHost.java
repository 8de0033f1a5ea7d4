package games.my.mrgs.internal;

import games.my.mrgs.MRGServiceParams;

/**
 * The games SDK server address, read from the service params each time, so a changed setting
 * takes effect on the next request.
 */
public final class MRGSHost {
    private final MRGServiceParams params;

    public MRGSHost(MRGServiceParams params) {
        this.params = params;
    }

    /**
     * The server's base URL, or null when no address is set.
     */
    public String getUrl() {
        return params.getServerUrl();
    }
}
