package supportapi;

/**
 * A successful answer of the support server.
 */
public final class ApiResponse<T> {
    public final T data;

    public ApiResponse(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ApiResponse{data=" + data + "}";
    }
}
