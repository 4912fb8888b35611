/*
 * A Handler that passes each non-null message to a callback it holds only weakly, so pending
 * messages do not keep the callback reachable. Once the callback is collected, messages are
 * dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler2 extends Handler {
    private final WeakReference<MessageCallback> callbackRef;

    public interface MessageCallback {
        void handleMsg(Message msg);
    }

    public WeakHandler2(MessageCallback callback) {
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageCallback callback = callbackRef.get();
        if (callback != null && msg != null) {
            callback.handleMsg(msg);
        }
    }
}
