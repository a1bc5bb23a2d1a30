/*
 * Maps a response body made of resInfo, state and stateInfo onto the BaseHttpResult interface.
 * getData returns resInfo, getCode returns state as text, and responseCode and getMsg turn state
 * into a token and a label.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

import com.evdanix.ssx.lib_common.http.BaseHttpResult;

public class KeTangHttpResult<T> extends BaseHttpResult<T> {

    public static int STATE_SUCCESS = 0;
    public static int STATE_FAILURE = 1;
    public static int STATE_EXCEPTION = -1;

    private T resInfo;
    private int state;
    private String stateInfo;

    public T getResInfo() {
        return resInfo;
    }

    public void setResInfo(T resInfo) {
        this.resInfo = resInfo;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    /**
     * 响应的状态码
     */
    @Override
    public String responseCode() {
        // Gives "code_success" only for state 0 and "code_error" for 1. Every other value gives
        // "code_unknown", including -1, which getMsg reports as an exception.
        return STATE_SUCCESS == state ? "code_success" : (STATE_FAILURE == state ? "code_error" : "code_unknown");
    }

    /**
     * 状态码
     */
    @Override
    public String getCode() {
        // For example, state -1 becomes the string "-1".
        return String.valueOf(this.state);
    }

    /**
     * 提示信息
     */
    @Override
    public String getMsg() {
        // The label is chosen from state alone, with stateInfo not consulted; any value other than
        // 0, 1 and -1 falls to the last branch.
        String msg;
        if (STATE_SUCCESS == state) {
            msg = "成功";
        } else if (STATE_FAILURE == state) {
            msg = "失败";
        } else if (STATE_EXCEPTION == state) {
            msg = "异常";
        } else {
            msg = "未知错误";
        }
        return msg;
    }

    /**
     * 获取data
     */
    @Override
    public T getData() {
        return resInfo;
    }
}
