/*
 * A task success listener that keeps the given Activity and does nothing when the task succeeds.
 */
package games.my.mrgs.billing;

import android.app.Activity;

import com.huawei.hmf.tasks.OnSuccessListener;

public final class ActivitySuccessListener implements OnSuccessListener<Void> {

    public final Activity activity;

    public ActivitySuccessListener(Activity activity) {
        this.activity = activity;
    }

    @Override public void onSuccess(Void unused) {
    }
}
