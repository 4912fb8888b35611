/*
 * Mutable holder pairing a visibility flag with a text, hidden and empty by default.
 */
package unnamed;

public class TextState {
    public boolean visible = false;
    public String text = "";
}
