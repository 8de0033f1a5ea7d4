/*
 * Registers the support feature as a named module. On initialize it creates the real support
 * implementation for the current user and installs it as the delegate of the MRGSMyGamesSupport
 * proxy. It also registers profile-deletion and cancellation handlers, each under two names. On a
 * click on a support notification that carries a url, it stores the notification params on that
 * implementation so a later setSupportNotificationListener call can hand them over. Clicks only
 * take effect after initialize has set the delegate to MyGamesSupportImpl.
 */
package games.my.mrgs.support.internal;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.internal.MRGSContext;
import games.my.mrgs.internal.MRGSInitContext;
import games.my.mrgs.internal.MRGSModules;
import games.my.mrgs.internal.MRGSNamedModule;
import games.my.mrgs.support.MRGSMyGamesSupport;

import java.util.HashMap;

import modules.ModuleInfoRegistry;
import pushlisteners.NotificationClickListener;
import supportapi.CancelProfileDeletionHandler;
import supportapi.DeleteProfileHandler;

final class MRGSMyGamesSupportModule implements MRGSNamedModule, NotificationClickListener {

    @Override
    public String getVersion() {
        // Reports the version as a fixed prefix joined to a build number, giving 6.7.0:11377.
        return "6.7.0:" + String.valueOf(11377);
    }

    @Override
    public String getName() {
        return MRGSModules.MY_GAMES_SUPPORT.moduleName;
    }

    @Override
    public void onNotificationClick(MRGSMap notificationParams) {
        // Only notifications whose ref equals support are handled. A missing ref yields null,
        // which fails the equals check without an exception.
        if (!"support".equals(notificationParams.get("ref"))) {
            return;
        }

        // A url key with a null value is treated the same as a missing key.
        if (!notificationParams.containsKey("url") || notificationParams.get("url") == null) {
            MRGSLog.vp("Support notification does not contain ticket url information!");
            return;
        }

        MRGSLog.vp("SupportModule click on support notification: " + notificationParams);
        MyGamesSupportProxy widget = (MyGamesSupportProxy)MRGSMyGamesSupport.getInstance();

        MRGSLog.d("MyGamesSupport is: " + widget.delegate.getClass().getSimpleName());
        MRGSMyGamesSupport delegate = widget.delegate;
        // Any other delegate, such as NotInitializedMyGamesSupport, leaves the click unrecorded.
        if (delegate instanceof MyGamesSupportImpl) {
            MyGamesSupportImpl support = (MyGamesSupportImpl)delegate;
            support.notificationParams = notificationParams;
        }
    }

    @Override
    public boolean initialize(MRGSInitContext context, MRGServiceParams params, HashMap commonSettings, HashMap moduleSettings) {
        ModuleInfoRegistry.register(MyGamesSupportInfo.class);

        // The user id is read once here, so the TicketsApi created below is bound to the user who
        // is current at initialization.
        String authId = MRGSUsers.getInstance().getCurrentUserId();
        MRGSContext applicationContext = context.appContext;

        MyGamesSupportImpl supportApi = new MyGamesSupportImpl(authId, applicationContext);
        final MyGamesSupportProxy widget = (MyGamesSupportProxy)MRGSMyGamesSupport.getInstance();
        // Replaces the proxy's delegate with the new implementation. onNotificationClick later
        // reads it back from the same proxy.
        widget.delegate = supportApi;

        DeleteProfileHandler deleteProfile = new DeleteProfileHandler(supportApi);
        // The same handler instance is registered under a prefixed name and an unprefixed name, so
        // either name reaches it.
        context.registerHandler("support_deleteProfile", deleteProfile);
        context.registerHandler("deleteProfile", deleteProfile);

        CancelProfileDeletionHandler cancelProfileDeletion = new CancelProfileDeletionHandler(supportApi);
        context.registerHandler("support_cancelProfileDeletion", cancelProfileDeletion);
        context.registerHandler("cancelProfileDeletion", cancelProfileDeletion);
        // Always reports success, because no step here returns false.
        return true;
    }

    public MRGSMyGamesSupportModule() {}
}
