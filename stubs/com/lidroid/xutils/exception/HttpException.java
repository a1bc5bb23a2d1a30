// Stand-in for xUtils 2 (com.lidroid.xutils), which no reachable registry serves: the error handed to RequestCallBack.onFailure when a request fails.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
