package com.evdanix.ssx.lib_common.ssx.bean;

/** The user's forum posts: how many. */
public class InvitationBean {
    private int viewNum;

    public int getViewNum() {
        return viewNum;
    }
}
