package com.garrilix.common.bean.walk;

import java.util.List;

/**
 * The home header tasks as the server lists them.
 */
public class MainBatteryHeaderTaskBeanList {
    private List<MainHeaderTaskBean> list;

    public List<MainHeaderTaskBean> getList() {
        return list;
    }
}
