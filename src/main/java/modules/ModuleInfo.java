package modules;

/**
 * A module's line in the SDK's integration report.
 */
public abstract class ModuleInfo {
    public abstract String getDescription();
}
