/*
 * Task success listener that takes no action when the task completes.
 */
package games.my.mrgs.billing;

import com.huawei.hmf.tasks.OnSuccessListener;

public final class NoopSuccessListener implements OnSuccessListener<Void> {
    @Override public void onSuccess(Void o) {
    }
}
