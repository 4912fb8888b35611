package unnamed;

/** The user's test group: old users (the config says so) and new ones. */
public final class AbTestHelper {
    private AbTestHelper() {
    }

    public static boolean isOldUser() {
        return KeyValueStore.INSTANCE.getBoolean("KEY_IS_OLD_USER", false);
    }
}
