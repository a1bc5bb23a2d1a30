package com.evdanix.specialarea.model.bean;

/**
 * Where the area's study materials mailed to the user are: the carrier, the tracking number and its state.
 */
public class UserLogsticsBean {
    private String company;
    private String number;
    private String state;

    public String getCompany() {
        return company;
    }

    public String getNumber() {
        return number;
    }

    public String getState() {
        return state;
    }
}
