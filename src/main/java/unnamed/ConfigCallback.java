package unnamed;

/**
 * Result of a request whose reply carries no data for the caller.
 */
public interface ConfigCallback {
    void onSuccess(int code, String msg);

    void onFail(int code, String msg);
}
