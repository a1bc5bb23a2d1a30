package com.evdanix.duiba.luntan.voiceplay.presenter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.HttpServer
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.luntan.voiceplay.model.ShareInfo
import com.evdanix.duiba.luntan.voiceplay.view.VoicePlayView
import com.google.gson.Gson
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.net.URL

/** The radio screen's requests: its background picture and the lesson's share texts. */
class VoicePlayPresenterImpl(val view: VoicePlayView, val context: Context) {

    /** Fetches the picture at url for the blurred background; a picture that can't be had leaves it as it is. */
    fun loadBlur(url: String, activity: RxAppCompatActivity) {
        Observable.fromCallable<Bitmap> { URL(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(url)).openStream().use { BitmapFactory.decodeStream(it) } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle<Bitmap>())
                .subscribe(Consumer { view.getBlurView(it) }, Consumer<Throwable> { })
    }

    /** The share texts of the radio (type) in this app (appType). */
    fun loadShareInfo(appType: Int, type: Int, activity: RxAppCompatActivity) {
        HttpServer.post("forum/share/info", mapOf("appType" to appType, "type" to type))
                .compose(activity.bindToLifecycle())
                .subscribe(Consumer { view.getShareInfo(BaseModle(Gson().fromJson(it, ShareInfo::class.java))) },
                        Consumer { view.showWrongStatePlaceholder(it) })
    }
}
