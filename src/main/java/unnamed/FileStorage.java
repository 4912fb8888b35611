/*
 * Removes a system property, ignores any failure, and always returns an empty string.
 */
package unnamed;

public final class FileStorage {

    public static String clearProperty(String key) {
        try {
            System.clearProperty(key);
        } catch (Throwable ignored) {}
        return "";
    }

}
