package diagnostics;

import games.my.mrgs.MRGSMap;

/**
 * The server's verdict on the integration check, by key (e.g. "empty_mytracker_app_id").
 */
public final class DiagnosticsResponse {
    public final MRGSMap data;

    public DiagnosticsResponse(MRGSMap data) {
        this.data = data;
    }
}
