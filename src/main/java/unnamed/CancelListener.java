/*
 * Single no-argument callback, onCancel, for reacting to a cancellation.
 */
package unnamed;

public interface CancelListener {
    void onCancel();
}
