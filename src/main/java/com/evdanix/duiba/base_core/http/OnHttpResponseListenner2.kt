package com.evdanix.duiba.base_core.http

import io.reactivex.disposables.Disposable

/** The answer of a request: its subscription, then success with the data or failure. */
interface OnHttpResponseListenner2<T> {
    fun onSubscribe(disposable: Disposable)
    fun onSuccsess(t: T?)
    fun onFailure(t: T?, throwable: Throwable)
}
