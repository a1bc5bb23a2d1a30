/*
 * Has no setters, so its values come only from deserialization, such as Gson filling the resInfo
 * of the area/compare answer. Any total missing from the JSON stays 0.
 */
package com.evdanix.specialarea.model.bean;

/**
 * My totals against the average learner's: sign-ins, questions done, questions wrong, videos.
 */
public class SpecialCompareBean {
    /**
     * The fields come in pairs, with each "my" total followed by its average counterpart.
     */
    private int mySignInTotal;
    private int avgSignInTotal;
    private int myMakeTitleTotal;
    private int avgMakeTitleTotal;
    /**
     * Wrong answers are counted separately from the questions done above them.
     */
    private int myErrorTitleTotal;
    private int avgErrorTitleTotal;
    private int myVideoTotal;
    private int avgVideoTotal;

    public int getMySignInTotal() {
        return mySignInTotal;
    }

    public int getAvgSignInTotal() {
        return avgSignInTotal;
    }

    public int getMyMakeTitleTotal() {
        return myMakeTitleTotal;
    }

    public int getAvgMakeTitleTotal() {
        return avgMakeTitleTotal;
    }

    public int getMyErrorTitleTotal() {
        return myErrorTitleTotal;
    }

    public int getAvgErrorTitleTotal() {
        return avgErrorTitleTotal;
    }

    public int getMyVideoTotal() {
        return myVideoTotal;
    }

    public int getAvgVideoTotal() {
        return avgVideoTotal;
    }
}
