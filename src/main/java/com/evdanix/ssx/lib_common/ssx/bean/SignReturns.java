package com.evdanix.ssx.lib_common.ssx.bean;

/** How many have booked a class, and whether this user has. */
public class SignReturns {
    private int signNum;
    private boolean signed;

    public int getSignNum() {
        return signNum;
    }

    public boolean isSigned() {
        return signed;
    }
}
