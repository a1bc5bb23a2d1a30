/*
 * A plain mutable holder with a getter and setter for each field. Until set, a field keeps Java's
 * default, so a fresh bar reads week 0, a null day, value 0 and all flags false.
 */
package com.evdanix.specialarea.model.bean;

/**
 * One bar of the home's five-day histogram: its weekday, day of month and which kinds were learned.
 */
public class HistogramBean {
    private int week;
    /**
     * This is kept as a string, so it is shown as given and not computed on.
     */
    private String day;
    /**
     * The three flags are independent, so one bar can mark live, question and video learning at
     * once.
     */
    private boolean liveFlag;
    private boolean questionFlag;
    private boolean videoFlag;
    private int value;

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public boolean isLiveFlag() {
        return liveFlag;
    }

    public void setLiveFlag(boolean liveFlag) {
        this.liveFlag = liveFlag;
    }

    public boolean isQuestionFlag() {
        return questionFlag;
    }

    public void setQuestionFlag(boolean questionFlag) {
        this.questionFlag = questionFlag;
    }

    public boolean isVideoFlag() {
        return videoFlag;
    }

    public void setVideoFlag(boolean videoFlag) {
        this.videoFlag = videoFlag;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
