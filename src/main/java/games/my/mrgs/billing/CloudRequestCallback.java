package games.my.mrgs.billing;

import com.facebook.GraphResponse;
import com.facebook.gamingservices.cloudgaming.DaemonRequest;

import games.my.mrgs.MRGSLog;

/**
 * Gets the Facebook cloud-gaming store's answers and logs them.
 */
public final class CloudRequestCallback implements DaemonRequest.Callback {
    @Override
    public void onCompleted(GraphResponse response) {
        MRGSLog.d("FacebookCloudBilling answer: " + response);
    }
}
