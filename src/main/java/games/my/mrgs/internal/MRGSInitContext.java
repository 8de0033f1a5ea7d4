package games.my.mrgs.internal;

/**
 * What a module gets at initialize(): the SDK's context and server address, the session, and the
 * registries for server answers and server commands.
 */
public abstract class MRGSInitContext {
    public MRGSContext appContext;
    public MRGSHost host;

    /**
     * The id of this run of the app, the same for every request of the run.
     */
    public abstract String getSessionId();

    /**
     * Server answers to requests with this action go to listener.
     */
    public abstract void registerListener(String action, MRGSTransferManager.TransferManagerListener listener);

    /**
     * Server answers under this name (e.g. "deleteProfile") go to handler, like registerListener.
     */
    public abstract void registerHandler(String name, MRGSTransferManager.TransferManagerListener handler);
}
