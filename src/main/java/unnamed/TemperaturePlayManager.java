/*
 * Wraps a TemperaturePlayView built from the context and passes it play lists, bound items and
 * saved state, exposing its view to callers. Tearing down sends a dismissal signal through a
 * HomeRewardCallback created alongside the view.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garrilix.common.bean.jljb.TemperaturePlayBean;
import com.garrilix.ydyb.view.TemperaturePlayView;

import java.util.ArrayList;

public class TemperaturePlayManager implements HttpRequester.RequestCallback {
    private TemperaturePlayView view;
    private HomeRewardCallback loader;
    private Context context;

    public TemperaturePlayManager(Context context, HttpRequester.RequestCallback callback) {
        this.context = context;
        this.view = new TemperaturePlayView(context);
        // The loader reports back to this object, whose onSuccess and onError do nothing.
        this.loader = new HomeRewardCallback(context, this);
    }

    public void setPlayList(ArrayList<TemperaturePlayBean> data) {
        if (this.view == null) {
            return;
        }
        this.view.setPlayList(data);
    }


    public View getView() {
        // Returns null only if no view exists, and the constructor always creates one.
        return this.view != null ? this.view.getView() : null;
    }

    public void destroy() {
        if (this.view == null) {
            return;
        }
        // The view itself is not released here; destroy only triggers the dismissal signal, and
        // only while a view exists.
        notifyDismiss();
    }


    public void bind(TemperaturePlayBean data) {
        if (this.view == null) {
            return;
        }
        this.view.bind(data);
    }

    @Override
    public void onSuccess(Object data, int code, String msg) {

    }

    @Override
    public void onError(boolean serverError, int code, String msg) {

    }

    public void restoreState(Bundle bundle) {
        this.view.restoreState(bundle);
    }

    /**
     * Dismissal is signalled through the loader's success callback with a null result and code
     * -1. Nothing is sent once context is null.
     */
    public void notifyDismiss() {
        if (this.context == null) {
            return;
        }
        if (this.loader != null) {
            this.loader.onSuccess(null, -1, null);
        }
    }
}
