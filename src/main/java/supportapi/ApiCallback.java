package supportapi;

/**
 * Gets the answer of a support server call, or the reason it failed.
 */
public interface ApiCallback<T> {
    void onFailure(Throwable error);

    void onResponse(ApiResponse<T> response);
}
