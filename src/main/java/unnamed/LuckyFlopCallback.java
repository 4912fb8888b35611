/*
 * Listener interface with four callbacks: a LuckyFlopInfoData result, a URL with a message, a
 * message alone, and a dismissal.
 */
package unnamed;

import com.garrilix.common.bean.walk.LuckyFlopInfoData;

public interface LuckyFlopCallback {

    void onLuckyFlopResult(LuckyFlopInfoData data);

    void onUpdate(String url, String msg);

    void onMessage(String msg);

    void onDismiss();
}
