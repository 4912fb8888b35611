package unnamed;

import com.garrilix.common.bean.walk.MainHeaderTaskBean;

import java.util.List;

/**
 * The home tab's data side: HomeStepView asks it for data (requestData: 2 a first or retried load,
 * 1 a pull to refresh) and the home request models hand their replies to it. dataLoaded is set once
 * the first load has come; pendingAction is 1 while the target cash-out waits to be offered
 * (dispatchPending offers it), -1 once it was.
 */
public abstract class HomeDataCallback {
    public boolean dataLoaded;
    public int pendingAction;

    public abstract void requestData(int type);

    public abstract void dispatchPending();

    /** The home list's rows, in server order (null when the reply had none). */
    public abstract void onHomeListLoaded(List<Object> items, int requestType);

    /** The seconds left of the user's time-limited rewards (from the header row). */
    public abstract void onResidueTime(int residueTime, int requestType);

    public abstract void onTasksLoaded(List<MainHeaderTaskBean> tasks, String msg);

    /** The user's gold balance. */
    public abstract void onGoldLoaded(int gold, int requestCode);

    public abstract void onError(String msg, int requestCode);
}
