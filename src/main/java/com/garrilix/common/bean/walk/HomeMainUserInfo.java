package com.garrilix.common.bean.walk;

import java.util.List;

/**
 * Home list row type 1, always first: the header with the user's steps, gold, sign-in and the
 * header tasks (which come from their own request).
 */
public class HomeMainUserInfo {
    private HomeMainUserDataBean data;
    private int stepSum;
    private List<MainHeaderTaskBean> taskBeanList;

    public HomeMainUserDataBean getData() {
        return data;
    }

    public int getStepSum() {
        return stepSum;
    }

    public void setStepSum(int stepSum) {
        this.stepSum = stepSum;
    }

    public List<MainHeaderTaskBean> getTaskBeanList() {
        return taskBeanList;
    }

    public void setTaskBeanList(List<MainHeaderTaskBean> taskBeanList) {
        this.taskBeanList = taskBeanList;
    }
}
