package com.evdanix.ssx.lib_common.ssx.event;

/** Status 1: a user signed in. */
public class LoginEvent {
    private final int status;

    public LoginEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
