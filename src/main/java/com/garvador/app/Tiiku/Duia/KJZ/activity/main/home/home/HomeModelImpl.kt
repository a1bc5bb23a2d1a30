/*
 * Builds one RxJava request for each home-screen data set, taking them from three service
 * factories, and hands each request to the caller's observer. Every chain follows the same order.
 * The request runs on the io scheduler, and bindToLifecycle lets the fragment's LifecycleProvider
 * end the stream at the matching lifecycle event. observeOn then moves delivery to the Android
 * main thread, so observers can update views directly. The class keeps no state, and results and
 * errors reach the caller only through the observer.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home

import com.evdanix.config.AppConfig
import com.garvador.app.Tiiku.Duia.KJZ.api.MainApi
import com.garvador.app.Tiiku.Duia.KJZ.bean.AdvertisingVo
import com.garvador.app.Tiiku.Duia.KJZ.bean.AnswerBean
import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle
import com.garvador.app.Tiiku.Duia.KJZ.bean.EliteBean
import com.garvador.app.Tiiku.Duia.KJZ.bean.VideoVo
import com.garvador.app.Tiiku.Duia.KJZ.net.ApiFactory
import com.garvador.app.Tiiku.Duia.KJZ.net.MainApiFactory
import duia.com.shejijun.bean.PicCategories
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Stateless; HomePresenter creates its own instance, so every request goes through these chains.
 */
class HomeModelImpl : HomeContract.HomeModel {

    override fun getEliteTopic(provider: LifecycleProvider<FragmentEvent>, getuserbang: Int, page: Int, pageSize: Int, observer: Observer<BaseModle<List<EliteBean>>>) {
        // Elite topics come from the getBangService service, with the caller's three values passed
        // through unchanged.
        ApiFactory.getBangService().getEliteTopicListRx(getuserbang,page,pageSize)
                .subscribeOn(Schedulers.io())
                .compose(provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }
    override fun getAnswerTopic(provider: LifecycleProvider<FragmentEvent>, pageSize: Int,page: Int, observer: Observer<BaseModle<List<List<AnswerBean>>>>) {
        // Passes pageSize and then page, the same order the interface method uses.
        ApiFactory.getBangService().getAnswerTopicListRx(pageSize,page)
                .subscribeOn(Schedulers.io())
                .compose(provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    override fun getCourseList(provider: LifecycleProvider<FragmentEvent>, page: Int, observer: Observer<BaseModle<List<VideoVo>>>) {
        // Course list and banner both send AppConfig.appType; the banner request passes it first.
        MainApi.getService().getCourseList(page, AppConfig.appType)
                .subscribeOn(Schedulers.io())
                .compose(provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    override fun getBanner(provider: LifecycleProvider<FragmentEvent>,id: Int, page: Int, observer: Observer<BaseModle<List<AdvertisingVo>>>) {
        // Sends appType, then id, then page; the endpoint's parameter order must match this.
        MainApi.getService().getBanner(AppConfig.appType,id,page)
                .subscribeOn(Schedulers.io())
                .compose(provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    override fun getLingGanCategories(provider: LifecycleProvider<FragmentEvent>, id: Int, observer: Observer<BaseModle<List<PicCategories>>>) {
        // The picture-categories endpoint takes the id as a string, so an id of 7 is sent as "7".
        MainApiFactory.getService().getPictureCategoriesRx(id.toString())
                .subscribeOn(Schedulers.io())
                .compose(provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }
}
