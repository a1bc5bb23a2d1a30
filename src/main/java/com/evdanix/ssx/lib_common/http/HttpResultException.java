package com.evdanix.ssx.lib_common.http;

/** A refusal from the server: its code and its message for the user. */
public class HttpResultException extends Exception {
    private final String code;

    public HttpResultException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
