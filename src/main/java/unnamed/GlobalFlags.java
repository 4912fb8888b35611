/*
 * Two process-wide mutable flags, both false until other code sets them.
 */
package unnamed;

public class GlobalFlags {

    public static boolean enabled = false;

    public static boolean ready = false;
}
