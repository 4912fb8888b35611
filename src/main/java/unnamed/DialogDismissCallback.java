package unnamed;

/**
 * Implemented by callers that react after a shown dialog has closed.
 */
public interface DialogDismissCallback {

    /**
     * 显示的 Dialog 已经销毁的回调
     */
    void onDismissed();
}
