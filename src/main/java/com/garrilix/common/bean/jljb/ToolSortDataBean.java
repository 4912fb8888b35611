/*
 * Holds the step leaderboard reply: a list of entries, each with a user's id, name, picture, step
 * count, position and a rank flag. The field names are the reply's keys, so renaming one breaks
 * the mapping unless the parser is told otherwise.
 */
package com.garrilix.common.bean.jljb;

import java.util.List;

/**
 * The step leaderboard from the server, most steps first (Gson target).
 */
public class ToolSortDataBean {
    private List<RankBean> rank;

    public List<RankBean> getRank() {
        return rank;
    }

    /**
     * The entry's boolean rank is a field of its own and is separate from the outer list that is
     * also named rank.
     */
    public static class RankBean {
        private int position;
        private int id;
        private String uname;
        private String pic;
        private int bu_shu;
        private boolean rank;

        public void setPosition(int position) {
            this.position = position;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getBu_shu() {
            return bu_shu;
        }

        public void setBu_shu(int bu_shu) {
            this.bu_shu = bu_shu;
        }

        public boolean isRank() {
            return rank;
        }

        public void setRank(boolean rank) {
            this.rank = rank;
        }
    }
}
