package unnamed;

public interface StartStopListener {
    void onStart();
    void onStop();
}
