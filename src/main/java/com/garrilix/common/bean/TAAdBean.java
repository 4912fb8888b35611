package com.garrilix.common.bean;

/**
 * An image ad (Gson target): its picture, the page a tap opens, the app it needs installed (if any)
 * and the URLs its exposure and tap are reported to.
 */
public class TAAdBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String imageUrl;
        private String activityUrl;
        private String extTitle;
        private String packageName;
        private String reportExposureUrl;
        private String reportClickUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public String getExtTitle() {
            return extTitle;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getReportExposureUrl() {
            return reportExposureUrl;
        }

        public String getReportClickUrl() {
            return reportClickUrl;
        }
    }
}
