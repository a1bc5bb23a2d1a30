/*
 * A public class as parsed from the server, with its live-room ids, teacher and booking flag. The
 * setters let screens edit this copy locally, for example to mark it booked. Being Serializable
 * lets it travel in a Bundle or Intent. Because it is also a Comparator, a bare instance can be
 * passed to a sort to order a list by day, then time.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

import java.io.Serializable;
import java.util.Comparator;

/** A public (live) class; ordered by its day, then its start time. */
public class PubicClassBean implements Serializable, Comparator<PubicClassBean> {
    private int id;
    private String title;
    private String startTime;
    private String endTime;
    /**
     * The day, which is compared as a number, whereas startTime is compared as text.
     */
    private long startDate;
    private int states;
    private String liveId;
    private String ccliveId;
    private String recordRoomId;
    private String teacherId;
    private String teacherName;
    private int operatorCompany;
    /**
     * The user's booking flag. setAppointment changes it on this object only.
     */
    private boolean appointment;

    @Override
    public int compare(PubicClassBean a, PubicClassBean b) {
        // The day is compared first, and only equal days fall through to the start time.
        int byDay = Long.compare(a.startDate, b.startDate);
        // Start times compare as text, so "09:30" sorts before "14:00", but "9:30" sorts after it
        // because '9' is greater than '1'. A null time compares as the text "null".
        return byDay != 0 ? byDay : String.valueOf(a.startTime).compareTo(String.valueOf(b.startTime));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getStartDate() {
        return startDate;
    }

    public int getStates() {
        return states;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getCcliveId() {
        return ccliveId;
    }

    public void setCcliveId(String ccliveId) {
        this.ccliveId = ccliveId;
    }

    public String getRecordRoomId() {
        return recordRoomId;
    }

    public void setRecordRoomId(String recordRoomId) {
        this.recordRoomId = recordRoomId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getOperatorCompany() {
        return operatorCompany;
    }

    public void setOperatorCompany(int operatorCompany) {
        this.operatorCompany = operatorCompany;
    }

    public boolean isAppointment() {
        return appointment;
    }

    public void setAppointment(boolean appointment) {
        this.appointment = appointment;
    }
}
