/*
 * Defers one of four actions onto whatever runs it, chosen by an integer tag fixed at construction
 * together with the target object.
 */
package androidx.compose.material.ripple;

import com.google.android.exoplayer2.p1_2;

public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object target;
  public DispatchRunnable(Object runnable, int type) {
    this.type = type;
    this.target = runnable;
  }

  @Override
  public final void run() {
    int type = this.type;
    Object obj = this.target;
    // Types 0, 1 and 2 each cast target to their own class; any other value treats it as a
    // PendingAction, so a mismatched target fails with ClassCastException only when run.
    switch (type) {
      case 0:
        j_2.a((j_2) obj);
        break;
      case 1:
        {
            p1_2 component = (p1_2) obj;
            int value = p1_2.b_2.b;
            component.c();
            break;
        }
      case 2:
        com.my.tracker.obfuscated.a_2.c((com.my.tracker.obfuscated.a_2) obj);
        break;
      default:
        ((tasks.PendingAction) obj).perform();
        break;
    }
  }
}
