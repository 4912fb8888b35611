/*
 * Connects a WeightPlayView to a WeightPlayLoader. The view and loader are built in the
 * constructor, and the loader is given this object as its callback. loadData and refresh start a
 * load, while showList and showBean push data into the view. The onSuccess and onError bodies here
 * do nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garrilix.common.bean.jljb.WeightPlayBean;
import com.garrilix.ydyb.view.WeightPlayView;

import java.util.ArrayList;

public class WeightPlayPresenter implements HttpRequester.RequestCallback {
    private WeightPlayView weightPlayView;
    private Context context;
    private WeightPlayLoader loader;

    public WeightPlayPresenter(Context context, HttpRequester.RequestCallback listener){
        this.context = context;
        weightPlayView = new WeightPlayView(context);
        loader = new WeightPlayLoader(context, WeightPlayPresenter.this);
    }

    public void showList(ArrayList<WeightPlayBean> list){
        if(weightPlayView == null){
            return;
        }
        weightPlayView.setWeightList(list);
    }

    /**
     * 获取当前的 view 对象
     */
    public View getView(){
        if(weightPlayView!=null) {
            return weightPlayView.getView();
        }
        return null;
    }

    /**
     * 刷新当前UI
     */
    public void refresh(){
        // Reloads only while a view exists.
        if(weightPlayView != null){
            loadData();
        }
    }

    /**
     * 显示单条数据
     */
    public void showBean(WeightPlayBean bean){
        if(weightPlayView == null){
            return;
        }
        weightPlayView.showWeightData(bean);
    }

    public void restoreState(Bundle savedInstanceState) {
        weightPlayView.createView(savedInstanceState);
    }

    @Override
    public void onSuccess(Object data, int code, String msg) {

    }

    @Override
    public void onError(boolean serverError, int code, String msg) {

    }

    /**
     * No-op when either the context or the loader is missing.
     */
    public void loadData() {
        if (context == null || loader == null) {
            return;
        }
        // Requests with no parameters and code -1.
        loader.load(null, -1, null);
    }
}
