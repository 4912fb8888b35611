/*
 * Forwards log calls to a static printer and drops them silently while no printer is set.
 */
package unnamed;

public class Logger {

    private static LogPrinter printer;

    public static void log(String tag, Throwable throwable, String message, Object... args) {
        if (printer != null) {
            printer.print(tag, throwable, message, args);
        }
    }

    public interface LogPrinter {
        void print(String tag, Throwable throwable, String message, Object... args);
    }
}
