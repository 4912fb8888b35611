package unnamed;

import java.util.List;

/**
 * The host of a list page (the me page): the page asks it to load (onRefreshStart, loadPage) and the
 * list's model answers it (onListLoaded, onListFailed) with the page type it was asked for.
 */
public interface HomeListCallback {
    void onRefreshStart();

    void loadPage(int page);

    void onListLoaded(List<Object> items, int pageType);

    void onListFailed(String msg, int pageType);
}
