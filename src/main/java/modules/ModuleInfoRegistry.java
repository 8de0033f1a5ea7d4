/*
 * Keeps one instance per ModuleInfo class in a static list guarded by the class lock, and joins
 * their descriptions into one report.
 */
package modules;

import games.my.mrgs.MRGSLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The modules' report lines, one per registered class.
 */
public final class ModuleInfoRegistry {
    private static final List<ModuleInfo> INFOS = new ArrayList<>();

    private ModuleInfoRegistry() {}

    /**
     * Duplicates are matched by exact class, so a subclass counts as new. A class whose
     * no-argument constructor is missing or inaccessible is logged and skipped.
     */
    public static synchronized void register(Class<? extends ModuleInfo> type) {
        for (ModuleInfo info : INFOS) {
            if (info.getClass() == type) {
                return;
            }
        }
        try {
            INFOS.add(type.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            MRGSLog.error("ModuleInfoRegistry can not create " + type.getName(), e);
        }
    }

    /**
     * The descriptions of the registered modules, one a line.
     */
    public static synchronized String describe() {
        StringBuilder report = new StringBuilder();
        // Lines come in registration order; with nothing registered the report is empty.
        for (ModuleInfo info : INFOS) {
            report.append(info.getDescription()).append('\n');
        }
        return report.toString();
    }
}
