package com.evdanix.specialarea.model.bean;

/**
 * One answer of the area's server: state 0 means done, else stateInfo says why not.
 */
public class ResultBean<T> {
    private int state;
    private String stateInfo;
    private T resInfo;

    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public T getResInfo() {
        return resInfo;
    }
}
