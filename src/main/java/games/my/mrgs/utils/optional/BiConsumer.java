package games.my.mrgs.utils.optional;

/**
 * Takes a result and an error of an SDK call; one of them is usually null.
 */
public interface BiConsumer<T, U> {
    void accept(T first, U second);
}
