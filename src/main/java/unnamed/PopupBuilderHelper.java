package unnamed;

import android.app.Activity;

import com.lxj.xpopup.XPopup;

/**
 * The popup builder the app's dialogs start from.
 */
public final class PopupBuilderHelper {
    private PopupBuilderHelper() {
    }

    public static XPopup.Builder newBuilder(Activity activity) {
        return new XPopup.Builder(activity);
    }
}
