package diagnostics;

/**
 * A module's part of the integration report: its state, its settings and the problems found.
 */
public abstract class ModuleDiagnostics {
    public abstract String getStatus();

    public abstract String getSettings();

    /**
     * The problems found, one a line; empty when none.
     */
    public abstract String getProblems();
}
