package unnamed;

/**
 * The answer of a floating reward request: its data with the server's message, or why not ("done"
 * when today's rewards are all taken).
 */
public interface DpRewardCallback2<T> {
    void onSuccess(T data, String msg);

    void onFailure(String msg);
}
