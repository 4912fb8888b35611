package unnamed;

import com.garrilix.common.bean.walk.HomeSignTask;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;

/**
 * Taps in the home header row: the steps red packet, the sign-in, a header task.
 */
public interface HomeStepEventListener {
    void onStepRedClick();

    void onSignTaskClick(HomeSignTask task);

    void onTaskItemClick(MainHeaderTaskBean task);
}
