package unnamed;

/**
 * Callback run when the implementer has finished.
 */
public interface Dismissible {
    void onFinish();
}
