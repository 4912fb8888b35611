package unnamed;

import android.view.View;

/**
 * A view's click handed to its binding with the id of the click source (data binding's generated
 * callback.OnClickListener, under the app's name).
 */
public final class BindingClickListener implements View.OnClickListener {
    public interface ClickCallback {
        void onClick(int sourceId, View view);
    }

    private final ClickCallback callback;
    private final int sourceId;

    public BindingClickListener(ClickCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View v) {
        callback.onClick(sourceId, v);
    }
}
