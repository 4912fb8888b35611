/*
 * Reads every weight row, newest first, and hands the whole list to the presenter, then the first
 * row as the current record.
 */
package unnamed;

import android.content.Context;

import com.garrilix.common.bean.jljb.WeightPlayBean;

import java.util.ArrayList;

/**
 * Loads the weight records for WeightPlayPresenter from WeightPlayDao and shows the newest
 * record's details.
 */
public class WeightPlayLoader {
    private final Context context;
    private final WeightPlayPresenter presenter;

    public WeightPlayLoader(Context context, WeightPlayPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    /**
     * With no rows, the presenter receives an empty list and showBean is not called.
     */
    public void load(Object params, int code, String msg) {
        ArrayList<WeightPlayBean> list = WeightPlayDao.getInstance(context).queryAll();
        presenter.showList(list);
        if (!list.isEmpty()) {
            presenter.showBean(list.get(0));
        }
    }
}
