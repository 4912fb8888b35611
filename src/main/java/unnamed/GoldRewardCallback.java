package unnamed;

/** Gold a floating reward gave, as text to show. */
public interface GoldRewardCallback {
    void onGoldReward(String gold);
}
