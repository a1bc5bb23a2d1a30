// Stand-in for the signature module (com.evdanix.signature, a later version not in this tree): its OkHttp interceptor, which here only logs each request and its answer.
package com.evdanix.signature;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Looks at each request of the app's HTTP clients and its answer, writing both to the log.
 */
public class RequestInspector implements Interceptor {
    private static final String TAG = "RequestInspector";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(TAG, request.method() + " " + request.url());
        Response response = chain.proceed(request);
        Log.d(TAG, response.code() + " " + request.url());
        return response;
    }
}
