package com.garrilix.common.app;

/**
 * Process-wide state that the Application's lifecycle callbacks keep.
 */
public class AppState {
    /** Started and not yet stopped activities. */
    public static int activityCount;
    /** One-shot: the next return to the foreground shows no splash. */
    public static boolean skipSplash;
    public static final SdkState config = new SdkState();

    public static class SdkState {
        private boolean mSdkInitialized;

        public boolean isMSdkInitialized() {
            return mSdkInitialized;
        }

        public void setMSdkInitialized(boolean initialized) {
            mSdkInitialized = initialized;
        }
    }
}
