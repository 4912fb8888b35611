package com.garrilix.common.bean.walk;

/**
 * A home row whose reward was tapped (a VideoTaskInfo or an ATMTaskInfo): the home page claims it.
 */
public class HomeTaskEvent {
    private final Object task;

    public HomeTaskEvent(Object task) {
        this.task = task;
    }

    public Object getTask() {
        return task;
    }
}
