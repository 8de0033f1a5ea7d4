package games.my.mrgs.utils.optional;

/**
 * Takes one result of an SDK call.
 */
public interface Consumer<T> {
    void accept(T value);
}
