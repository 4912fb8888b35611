package com.garrilix.common.bean.walk;

import java.util.List;

/**
 * The server's tab config: the bottom tabs in their order.
 */
public class TabConfigList {
    private List<TabBean> list;

    public List<TabBean> getList() {
        return list;
    }

    public void setList(List<TabBean> list) {
        this.list = list;
    }
}
