package com.evdanix.specialarea.model.bean;

/**
 * One answer of the area's server: state 0 means done.
 */
public class ResultBean<T> {
    private int state;
    private T resInfo;

    public int getState() {
        return state;
    }

    public T getResInfo() {
        return resInfo;
    }
}
