package com.evdanix.ssx.lib_common.http;

/** A server answer: its code, message and data, however the server names them. */
public abstract class BaseHttpResult<T> {

    /** "code_success", "code_error" or "code_unknown". */
    public abstract String responseCode();

    public abstract String getCode();

    public abstract String getMsg();

    public abstract T getData();
}
