/*
 * Gives the app's id on the games SDK server and its version, read through the package manager
 * with the context that MRGService holds; the single instance keeps no state, so each version call
 * asks the package manager again.
 */
package common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import games.my.mrgs.MRGService;

/**
 * The app as the games SDK server knows it: its id there and its version.
 */
public final class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();

    private AppInfo() {}

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return MRGService.getInstance().appContext.appId;
    }

    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionName : null;
    }

    public String getVersionCode() {
        PackageInfo info = packageInfo();
        // The long version code as decimal text, so 1042 becomes "1042"; null when the package
        // lookup fails.
        return info != null ? String.valueOf(info.getLongVersionCode()) : null;
    }

    private static PackageInfo packageInfo() {
        Context context = MRGService.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
