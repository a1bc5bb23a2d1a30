/*
 * Feeds a BaseObserver parsed server replies and thrown errors and records each callback as text,
 * so one list comparison checks the routing. A reply with state 0 and data goes to onSuccess.
 * State 0 with null data, any other state, and each error type go to onFailure with a code.
 */
package com.garvador.app.Tiiku.Duia.KJZ.net;

import static org.junit.Assert.assertEquals;

import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/** The observer hands on the server's data, or a failure with the server's state or the error's code. */
@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {
    private final List<String> calls = new ArrayList<>();
    private final BaseObserver<List<String>> observer = new BaseObserver<List<String>>() {
        @Override
        public void onSuccess(List<String> t) {
            calls.add("success " + t);
        }

        @Override
        public void onFailure(int code, String info) {
            // Only the text before the first ASCII or full-width colon is kept, so the check
            // covers the start of each message and ignores any detail after it.
            calls.add(code + " " + info.split("[:：]")[0]);
        }
    };

    private void answer(String json) {
        // The TypeToken keeps the full generic type, so resInfo parses as a List of String.
        observer.onNext(new Gson().<BaseModle<List<String>>>fromJson(json, new TypeToken<BaseModle<List<String>>>() {}.getType()));
    }

    @Test
    public void answersAndErrorsGoToSuccessOrFailureWithTheirCodes() {
        answer("{state:0,stateInfo:'',resInfo:['a']}");
        answer("{state:0,stateInfo:'空',resInfo:null}");
        answer("{state:1,stateInfo:'参数错误',resInfo:null}");
        // An HTTP error fails with its status code, 404 here; a timeout, an unknown host and any
        // other IOException get 1003, 1002 and 1004.
        observer.onError(new HttpException(Response.error(404, ResponseBody.create(null, ""))));
        observer.onError(new SocketTimeoutException("timeout"));
        observer.onError(new UnknownHostException("nohost"));
        observer.onError(new IOException("reset"));
        assertEquals("[success [a], 0 空, 1 参数错误, 404 HttpException, 1003 网络超时, 1002 网络异常, 1004 接口请求异常]", calls.toString());
    }
}
