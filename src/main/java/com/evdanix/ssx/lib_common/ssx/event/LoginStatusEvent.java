/*
 * An immutable status value that UserSession posts on EventBus at login and at logout.
 */
package com.evdanix.ssx.lib_common.ssx.event;

/** Status 1: signed in; 2: signed out. */
public class LoginStatusEvent {
    private final int status;

    public LoginStatusEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
