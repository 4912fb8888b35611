/*
 * Static helpers for moving work between a fixed background pool and the main thread. Two handlers
 * are bound to the main looper: mainHandler, used by post and postDelayed, and MAIN_HANDLER, used
 * by the rest. runDelayed waits on the main thread, then runs the task on the pool.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());


    public static void runOnMainThread(RunnableTask runnable) {
        runOnMainThread((Runnable) runnable);
    }

    public static void postDelayed(RunnableTask runnable, long delayed) {
        if (mainHandler == null) {
            return;
        }
        mainHandler.postDelayed(runnable, delayed);
    }

    public static void runDelayed(RunnableTask runnable, long delayed) {
        MAIN_HANDLER.postDelayed(() -> execute(runnable), delayed);
    }


    public static void post(RunnableTask runnable) {
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(runnable);
    }


	private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
	private static final int POOL_SIZE = Math.max(CPU_COUNT, 5);

	/**
	 * Core and maximum size are both POOL_SIZE, so with 8 cores it runs 8 threads. Once 128 tasks
	 * are queued, a further execute is rejected by the default policy with
	 * RejectedExecutionException.
	 */
	private static ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(128));

	public static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

	public static <T> Future<T> submit(Callable<T> callable) {
		return EXECUTOR.submit(callable);
	}

	/**
	 * Goes through a pool thread before posting to the main thread.
	 */
	public static void postToMainThread(final Runnable runnable) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				if (MAIN_HANDLER != null) {
					MAIN_HANDLER.post(runnable);
				}
			}
		});
	}

	public static void execute(Runnable runnable) {
		if (EXECUTOR != null) {
			EXECUTOR.execute(runnable);
		}
	}

	/**
	 * Runs inline when already on the main thread; otherwise it is posted.
	 */
	public static void runOnMainThread(Runnable runnable) {
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			runnable.run();
		} else if (MAIN_HANDLER != null) {
			MAIN_HANDLER.post(runnable);
		}
	}
}
