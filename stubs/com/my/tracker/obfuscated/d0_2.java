// Stands in for an internal of the tracker SDK (com.my.tracker, not served): only what
// com.my.tracker.obfuscated.n1_2 case 0 calls. a(task) runs the task's pending work once.
package com.my.tracker.obfuscated;

public final class d0_2 {
    public Runnable pending;

    public static void a(d0_2 task) {
        if (task != null && task.pending != null) {
            Runnable work = task.pending;
            task.pending = null;
            work.run();
        }
    }
}
