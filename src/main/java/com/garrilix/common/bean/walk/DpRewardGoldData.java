package com.garrilix.common.bean.walk;

/** The floating reward on offer (Gson target): its gold and the task id that claims it. */
public class DpRewardGoldData {
    private String gold;
    private String taskId;

    public String getGold() {
        return gold;
    }

    public String getTaskId() {
        return taskId;
    }
}
