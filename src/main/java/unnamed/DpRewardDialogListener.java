package unnamed;

/** What the floating reward's dialog asks of the widget. */
public interface DpRewardDialogListener {
    /** The user wants the treble reward: a reward video first. */
    void onInterstitialRequested();

    /** The reward was claimed: the widget starts the next round. */
    void onRewardReceived();

    /** The user closed the dialog without the reward. */
    void onDialogClosed();
}
