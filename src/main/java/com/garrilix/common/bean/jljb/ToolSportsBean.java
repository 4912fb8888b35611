package com.garrilix.common.bean.jljb;

import java.util.List;

/**
 * The server's exercise list for the tool edition's exercises tab.
 */
public class ToolSportsBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /** One exercise: its name, how many people take part, and its picture's address. */
    public static class ListBean {
        private String name;
        private int renshu;
        private String url;

        public String getName() {
            return name;
        }

        public int getRenshu() {
            return renshu;
        }

        public String getUrl() {
            return url;
        }
    }
}
