package com.evdanix.ssx.lib_common.ssx.bean;

/** A subject's video course; empty until one is found for the subject. */
public class VideoCourses {
    private int id;
    private String name;
    private String appSubjectId;
    private boolean empty = true;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAppSubjectId() {
        return appSubjectId;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }
}
