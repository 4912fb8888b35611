package unnamed;

/**
 * What a request model hands its page: the parsed result with its code, or the error message.
 */
public interface AddGoldDoubleCallback<T> {
    void onSuccess(T data, int code);

    void onError(String msg, int code);
}
