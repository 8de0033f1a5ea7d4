package billingutils;

/**
 * Gets the result of a billing step.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
