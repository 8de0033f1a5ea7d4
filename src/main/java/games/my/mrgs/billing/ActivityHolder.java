/*
 * Holds one Activity in a final field, inside an object that can be passed as a Huawei task
 * success listener.
 */
package games.my.mrgs.billing;

import android.app.Activity;

import com.huawei.hmf.tasks.OnSuccessListener;

public final class ActivityHolder implements OnSuccessListener {

    public final Activity activity;

    public ActivityHolder(Activity activity) {
       this.activity = activity;
    }
}
