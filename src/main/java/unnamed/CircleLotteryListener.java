package unnamed;

/**
 * The lucky wheel page's host, handed to its view (CircleLotteryPresenter2); the view calls nothing on it.
 */
public interface CircleLotteryListener {
}
