package unnamed;

/**
 * The lucky wheel page's host, handed to its view (CircleLotteryPagePresenter); the view calls nothing on it.
 */
public interface CircleLotteryListener {
}
