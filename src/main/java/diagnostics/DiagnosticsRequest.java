package diagnostics;

import games.my.mrgs.MRGSMap;

/**
 * The integration check sent to the games SDK server; each module adds its settings to params.
 */
public final class DiagnosticsRequest {
    public final MRGSMap params = new MRGSMap();
}
