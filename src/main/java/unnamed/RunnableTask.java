package unnamed;

/**
 * A task that ThreadUtils posts to the main thread or runs in its pool.
 */
public abstract class RunnableTask implements Runnable {
    @Override
    public abstract void run();
}
