package com.evdanix.specialarea.model.bean;

/**
 * The answer to a sign-in: the diligence it earned.
 */
public class UserSign {
    private int diligenceValue;

    public int getDiligenceValue() {
        return diligenceValue;
    }
}
