package unnamed;

import android.content.Context;

import com.garrilix.common.bean.jljb.SleepPlayBean;

import java.util.ArrayList;

/**
 * Loads the sleep records for SleepPlayPanel: any event reloads the list from SleepPlayDao and
 * shows the newest record's details.
 */
public class SleepPlayPresenter {
    private final Context context;
    private final SleepPlayPanel panel;

    public SleepPlayPresenter(Context context, SleepPlayPanel panel) {
        this.context = context;
        this.panel = panel;
    }

    public void onEvent(Object data, int code, String msg) {
        ArrayList<SleepPlayBean> list = SleepPlayDao.getInstance(context).queryAll();
        panel.setSleepList(list);
        if (!list.isEmpty()) {
            panel.showBean(list.get(0));
        }
    }
}
