package com.evdanix.specialarea.model.bean;

/**
 * The user's standing in the area: rank by diligence, the share of learners beaten (onTop, in %), the
 * join (pay) time, sign-in days and the last seven days' counts.
 */
public class SpecialUserBean implements java.io.Serializable {
    private int rank;
    private double diligenceValueWeek;
    private double diligenceValueTotal;
    private Long payTime;
    private int signInDay;
    private int videoWeekTotal;
    private int tiWeekTotal;
    private int liveWeekTotal;
    private int onTop;

    public int getRank() {
        return rank;
    }

    public double getDiligenceValueWeek() {
        return diligenceValueWeek;
    }

    public double getDiligenceValueTotal() {
        return diligenceValueTotal;
    }

    public Long getPayTime() {
        return payTime;
    }

    public int getSignInDay() {
        return signInDay;
    }

    public int getVideoWeekTotal() {
        return videoWeekTotal;
    }

    public int getTiWeekTotal() {
        return tiWeekTotal;
    }

    public int getLiveWeekTotal() {
        return liveWeekTotal;
    }

    public int getOnTop() {
        return onTop;
    }
}
