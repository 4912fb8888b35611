package unnamed;

/**
 * The lucky red packet page's host, handed to its view (LuckyRedPresenter); the view calls nothing on it.
 */
public interface LuckyRedListener {
}
