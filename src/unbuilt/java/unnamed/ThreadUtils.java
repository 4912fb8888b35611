package unnamed;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    /**
     * Bound to the main looper, so post and postDelayed run on the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());


    public static void runOnMainThread(RunnableTask runnable) {
        // The task goes to ThreadPool, not to the main handler. Use post for work that must run on
        // the main thread.
        ThreadPool.execute(runnable);
    }

    public static void postDelayed(RunnableTask runnable, long delayed) {
        if (mainHandler == null) {
            return;
        }
        mainHandler.postDelayed(runnable, delayed);
    }

    public static void runDelayed(RunnableTask runnable, long delayed) {
        ThreadPool.executeDelayed(runnable, delayed);
    }


    public static void post(RunnableTask runnable) {
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(runnable);
    }

}
