package unnamed;

import com.garrilix.common.bean.GoldBean;

/**
 * The answer of a gold reward request: the gold it gave with the reward's id, or why not ("done"
 * when it was already claimed, "close" when it is not due yet, else the server's message).
 */
public interface GoldCallback {
    void onGoldSuccess(GoldBean gold, String did);

    void onGoldFailed(String msg);
}
