/*
 * Declares a callback for a boolean state change, flagged when the change comes from restoring.
 */
package unnamed;

public interface StateListener {


    void onStateChanged(boolean state, boolean isRestoring);
}
