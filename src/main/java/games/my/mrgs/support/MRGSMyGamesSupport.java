package games.my.mrgs.support;

import android.app.Activity;

import games.my.mrgs.MRGSError;
import games.my.mrgs.support.internal.MyGamesSupportProxy;
import games.my.mrgs.utils.optional.BiConsumer;
import games.my.mrgs.utils.optional.Consumer;

/**
 * The support widget of the games SDK: shows the support web page, counts the user's unread
 * tickets and asks for the deletion of the user's account.
 */
public abstract class MRGSMyGamesSupport {
    private static final MyGamesSupportProxy INSTANCE = new MyGamesSupportProxy();

    public enum WidgetTheme { LIGHT, DARK }

    /**
     * The support widget; until the support module starts, calls only log that it is not
     * initialized.
     */
    public static MRGSMyGamesSupport getInstance() {
        return INSTANCE;
    }

    public abstract void show(Activity activity);

    public abstract void show(Activity activity, MRGSMyGamesSupportWidgetConfig config);

    public abstract void show(Activity activity, Consumer<MRGSError> callback);

    /**
     * Opens the widget; callback gets null once it is shown, or the error.
     */
    public abstract void show(Activity activity, MRGSMyGamesSupportWidgetConfig config, Consumer<MRGSError> callback);

    public abstract void setSupportNotificationListener(SupportNotificationListener notificationListener);

    public abstract void setCustomUserId(String userId);

    public abstract String getCustomUserId();

    /**
     * callback gets the number of unread answers to the user's tickets, or an error.
     */
    public abstract void checkTickets(BiConsumer<Integer, MRGSError> callback);

    public abstract void requestAccountDeletion(BiConsumer<MRGSMyGamesSupportTicket, MRGSError> callback);

    public abstract void cancelAccountDeletionRequest(long ticketId, Consumer<MRGSError> callback);
}
