/*
 * Callback contract for two events: a round starting and a claim being requested.
 */
package unnamed;

public interface StartStopListener {
    void onRoundStarted();
    void onClaimRequested();
}
