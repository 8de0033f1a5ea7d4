package an;

import games.my.mrgs.MRGSError;
import games.my.mrgs.authentication.MRGSAccessToken;
import games.my.mrgs.utils.optional.BiConsumer;

/**
 * Callbacks for calls whose answer nobody waits for.
 */
public final class Callbacks {
    /**
     * Takes a session answer and drops it.
     */
    public static final BiConsumer<MRGSAccessToken, MRGSError> EMPTY = (token, error) -> { };

    private Callbacks() {}
}
