package diagnostics;

/**
 * A module taking part in the integration check.
 */
public interface DiagnosticsListener {
    void onDiagnosticsRequest(DiagnosticsRequest request);

    void onDiagnosticsResponse(DiagnosticsResponse response);
}
