package games.my.mrgs;

import optional.Optional;

/**
 * The app's current user on the games SDK server. The app sets the id after its log-in; the
 * modules are told of each change.
 */
public final class MRGSUsers {
    private static final MRGSUsers INSTANCE = new MRGSUsers();

    private volatile String currentUserId;

    private MRGSUsers() {}

    public static MRGSUsers getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the current user and hands the change on to the modules (onUserIdChanged).
     */
    public void setUserId(String userId) {
        MRGSLog.function(true);
        currentUserId = userId;
        if (userId != null && MRGService.getAppContext() != null) {
            MRGService.getInstance().onUserIdChanged(userId);
        }
    }

    /**
     * The current user's id, or null before one is set.
     */
    public String getCurrentUserId() {
        return currentUserId;
    }

    public Optional<String> getCurrentUserIdOptional() {
        return Optional.ofNullable(currentUserId);
    }
}
