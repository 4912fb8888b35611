package unnamed;

/**
 * What AliAuthPresenter tells its screen: the Alipay account was authorised and bound, or why not.
 */
public interface AliAuthView {
    void onAuthSuccess();

    void showError(String message);
}
