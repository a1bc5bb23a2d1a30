/*
 * Holds one day's learning record, filled through its setters and read through its getters. It is
 * Serializable so a whole day can travel in an Intent bundle: CalendarActivity reads it back under
 * the key "SpecialLearnCalendarBean" and shows learnTime, the day's question, video and live
 * counts, and the diligence signed in.
 */
package com.evdanix.specialarea.model.bean;

/**
 * One day of learning: the server's record (learnTime "yyyy-MM-dd" with the day's counts), also one cell of the
 * records calendar (day, attributes).
 */
public class SpecialLearnCalendarBean implements java.io.Serializable {
    /**
     * Calendar-cell fields; none of the shown screens reads day or attributes, and the
     * server-record fields below are separate from them.
     */
    private String day;
    private int attributes;
    /**
     * Shown unchanged as CalendarActivity's title, so its "yyyy-MM-dd" form is what the user sees.
     */
    private String learnTime;
    private int signInDiligence;
    private int liveDayTotal;
    private int tiDayTotal;
    private int videoDayTotal;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getAttributes() {
        return attributes;
    }

    public void setAttributes(int attributes) {
        this.attributes = attributes;
    }

    public String getLearnTime() {
        return learnTime;
    }

    public void setLearnTime(String learnTime) {
        this.learnTime = learnTime;
    }

    public int getSignInDiligence() {
        return signInDiligence;
    }

    public void setSignInDiligence(int signInDiligence) {
        this.signInDiligence = signInDiligence;
    }

    public int getLiveDayTotal() {
        return liveDayTotal;
    }

    public void setLiveDayTotal(int liveDayTotal) {
        this.liveDayTotal = liveDayTotal;
    }

    public int getTiDayTotal() {
        return tiDayTotal;
    }

    public void setTiDayTotal(int tiDayTotal) {
        this.tiDayTotal = tiDayTotal;
    }

    public int getVideoDayTotal() {
        return videoDayTotal;
    }

    public void setVideoDayTotal(int videoDayTotal) {
        this.videoDayTotal = videoDayTotal;
    }
}
