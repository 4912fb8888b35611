/*
 * Mutable holder either for a named value with enabled, required and hidden flags, or for a list
 * of paths. The varargs constructor sets only paths and leaves name and value null. The other
 * constructors chain down to the five-argument form, with flags defaulting to false.
 */
package unnamed;

public class RequestOptions {

    public String name;
    public String value;
    public boolean enabled;
    public boolean required;
    public boolean hidden;
    public String[] paths;

    public RequestOptions(String... paths) {
        this.paths = paths;
    }

    public RequestOptions(String name, String value) {
        this(name, value, false, false);
    }

    public RequestOptions(String name, String value, boolean enabled, boolean required) {
        this(name, value, enabled, required, false);
    }

    public RequestOptions(String name, String value, boolean enabled, boolean required, boolean hidden) {
        this.name = name;
        this.value = value;
        this.enabled = enabled;
        this.required = required;
        this.hidden = hidden;
    }
}
