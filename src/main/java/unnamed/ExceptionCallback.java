/*
 * Single-method callback that is handed an Exception.
 */
package unnamed;

public interface ExceptionCallback {
    void onError(Exception e);
}
