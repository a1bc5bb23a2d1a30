/*
 * Adapts an RxJava Observer to two callbacks for BaseModle responses. onNext unwraps the model and
 * routes it to onSuccess or onFailure. onError maps the exception to a numeric code and a message
 * and then also calls onFailure. Subclasses therefore implement just those two methods.
 * Subscription and completion events are ignored.
 */
package com.garvador.app.Tiiku.Duia.KJZ.net

import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle
import com.tencent.mars.xlog.Log

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import retrofit2.HttpException

abstract class BaseObserver<T> : Observer<BaseModle<T>> {

    private val unknownHostErrorCode = 1002//未知主机
    private val timeoutErrorCode = 1003//连接超时
    private val requestErrorCode = 1004//接口请求异常

    override fun onNext(o: BaseModle<T>) {
        handleResponse(o)
    }


    abstract fun onSuccess(t: T)
    abstract fun onFailure(code: Int, info: String)

    /**
     * 处理请求来的数据，先看状态码是否是成功，再看 resinfo是否为空
     */
    fun handleResponse(t: BaseModle<T>) {
        // A success state with a null resInfo is reported as a failure that carries the success
        // state code and stateInfo, so onSuccess only ever receives non-null data.
        if (t.state == BaseModle.STATE_SUCCESS) {
            if (t.resInfo == null) {//状态码是成功id但是数据是空的情况下
                onFailure(t.state, t.stateInfo)
            } else {
                onSuccess(t.resInfo)
            }
        } else {
            onFailure(t.state, t.stateInfo)
        }
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
        Log.e("SSX", "Erroe:${e.message}")
        e.printStackTrace()

        // HTTP errors keep the server's status code, for example 404. Timeouts map to 1003,
        // unknown hosts to 1002, and any other throwable to 1004.
        if (e is HttpException) {
            onFailure(e.code(), "HttpException:${e.message}")
        } else if (e is SocketTimeoutException) {
            onFailure(timeoutErrorCode, "网络超时：${e.message}")
        } else if (e is UnknownHostException) {
            onFailure(unknownHostErrorCode, "网络异常：${e.message}")
        } else {
            onFailure(requestErrorCode, "接口请求异常：${e.message}")
        }
    }
}
