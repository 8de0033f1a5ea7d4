package responses;

/**
 * The support server's answer on the user's tickets: how many answers are unread, and whether
 * the user's support session is ready.
 */
public final class UnreadMessages {
    public final int count;
    public final boolean ready;

    public UnreadMessages(int count, boolean ready) {
        this.count = count;
        this.ready = ready;
    }
}
