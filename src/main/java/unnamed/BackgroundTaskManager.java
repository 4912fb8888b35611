package unnamed;

/**
 * What the app does when its last visible activity stops.
 */
public class BackgroundTaskManager {
    private static final BackgroundTaskManager INSTANCE = new BackgroundTaskManager();

    public static BackgroundTaskManager getInstance() {
        return INSTANCE;
    }

    /** A toast of the app does not stay on top of another app. */
    public void onEnterBackground() {
        Logger2.log("BackgroundTaskManager", "onEnterBackground");
        ToastUtil2.cancel();
    }
}
