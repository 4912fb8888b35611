package unnamed;

import com.garrilix.common.bean.walk.MainHeaderTaskBean;

/**
 * What the home tab (HomeStepView) asks of its host: taps that start a reward, and gold to show.
 */
public interface HomeStepListener {
    void onFloatingClick();

    /** A reward gave this much gold. */
    void updateGold(String gold);

    /** Shows the gold a sign-in (sign true) or a traffic reward gave. */
    void showGoldDialog(int gold, boolean sign);

    /** The header's steps red packet was tapped. */
    void onStepRedClick();

    void onTaskDismiss();

    void onSignTaskClick();

    void onToolImageClick();

    void onTaskItemClick(MainHeaderTaskBean task);
}
