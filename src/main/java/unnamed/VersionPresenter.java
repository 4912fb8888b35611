/*
 * Requests the about-page menu rows with a token and source id, and passes the list, never null,
 * to the listener; errors pass the message and code.
 */
package unnamed;

import com.garrilix.common.bean.walk.HomeMeFeatures;

import java.util.ArrayList;

/**
 * The menu rows of the about page, with the version rows, from the server.
 */
public class VersionPresenter implements HttpRequester.RequestCallback<HomeMeFeatures.DataBean> {
    private final AddGoldDoubleCallback listener;

    public VersionPresenter(AddGoldDoubleCallback listener) {
        this.listener = listener;
    }

    public void requestInfo(String token, String sourceId) {
        new HttpRequester().requestVersionInfo(token, sourceId, this);
    }

    @Override
    public void onSuccess(HomeMeFeatures.DataBean data, int code, String msg) {
        // A missing body or list becomes an empty list, so the listener can iterate without a null
        // check.
        listener.onSuccess(data == null || data.getList() == null ? new ArrayList<>() : data.getList(), code);
    }

    @Override
    public void onError(boolean serverError, int code, String msg) {
        listener.onError(msg, code);
    }
}
