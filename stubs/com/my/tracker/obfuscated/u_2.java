// Stands in for an internal of the tracker SDK (com.my.tracker, not served): only what
// dispatch.MiscTaskRunnable case 1 calls. a(task, list) hands the list to the task's receiver.
package com.my.tracker.obfuscated;

import games.my.mrgs.utils.optional.Consumer;
import java.util.List;

public final class u_2 {
    public Consumer<List<?>> receiver;

    public static void a(u_2 task, List<?> list) {
        if (task.receiver != null) {
            task.receiver.accept(list);
        }
    }
}
