/*
 * Task failure listener that ignores the failure and its exception.
 */
package games.my.mrgs.billing;

import com.huawei.hmf.tasks.OnFailureListener;

public final class NoopFailureListener implements OnFailureListener {
    @Override public void onFailure(Exception e) {
    }
}
