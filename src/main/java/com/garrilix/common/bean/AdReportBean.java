package com.garrilix.common.bean;

/** The reply to an ad report (AdReportModel): whether test ads are on, and the open-screen ad switch. */
public class AdReportBean {
    private boolean useTestAd;
    private boolean kpRepeatSwitch;

    public boolean isUseTestAd() {
        return useTestAd;
    }

    public boolean isKpRepeatSwitch() {
        return kpRepeatSwitch;
    }
}
