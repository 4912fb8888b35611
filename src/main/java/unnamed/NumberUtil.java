package unnamed;

/**
 * Whole numbers from the server's and the store's text.
 */
public final class NumberUtil {
    private NumberUtil() {
    }

    /** The number a text holds ("12", " 12 ", "12.0"); 0 when it holds none. */
    public static int parseInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
