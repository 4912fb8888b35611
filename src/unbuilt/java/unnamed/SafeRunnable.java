/*
 * Runs a TaskRunner through TaskRunner.runTask and reports any Exception to ErrorReporter instead
 * of propagating it.
 */
package unnamed;

public final class SafeRunnable implements Runnable {

    public final TaskRunner target;

    public SafeRunnable(TaskRunner target) {
        this.target = target;
    }

    @Override
    public final void run() {
        try {
            TaskRunner.runTask(target);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }
}
