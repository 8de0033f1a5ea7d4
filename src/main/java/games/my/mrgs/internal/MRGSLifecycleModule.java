package games.my.mrgs.internal;

import android.app.Activity;

/**
 * A module that follows the app: started when the app comes to the foreground, stopped when it
 * leaves it, and told of the first activity of the launch.
 */
public abstract class MRGSLifecycleModule implements MRGSNamedModule {

    /**
     * The app came to the foreground with this activity. Does nothing unless overridden.
     */
    public void onStart(Activity activity) {
    }

    /**
     * The app left the foreground. Does nothing unless overridden.
     */
    public void onStop() {
    }

    /**
     * The first activity of this launch started. Does nothing unless overridden.
     */
    public void onLaunch(Activity activity) {
    }
}
