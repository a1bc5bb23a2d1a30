/*
 * Declares the two sides of the home screen's data flow. The model starts network requests and
 * pushes each result into a supplied RxJava Observer. The view receives each outcome through
 * paired success and failure callbacks. Every model call also takes the fragment's
 * LifecycleProvider, so implementations can bind the request to that fragment's lifecycle.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home

import com.garvador.app.Tiiku.Duia.KJZ.bean.AdvertisingVo
import com.garvador.app.Tiiku.Duia.KJZ.bean.AnswerBean
import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle
import com.garvador.app.Tiiku.Duia.KJZ.bean.EliteBean
import com.garvador.app.Tiiku.Duia.KJZ.bean.VideoVo
import duia.com.shejijun.bean.PicCategories
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.Observer

interface HomeContract {

    /**
     * Methods return nothing; each result reaches the caller only through the observer, wrapped in
     * BaseModle.
     */
    interface HomeModel {
        fun getEliteTopic(provider: LifecycleProvider<FragmentEvent>, getuserbang: Int, page: Int, pageSize: Int, observer: Observer<BaseModle<List<EliteBean>>>)
        /**
         * Unlike getEliteTopic, pageSize comes before page here, and each result item is itself a
         * list.
         */
        fun getAnswerTopic(provider: LifecycleProvider<FragmentEvent>, pageSize: Int,page: Int, observer:  Observer<BaseModle<List<List<AnswerBean>>>>)

        fun getCourseList(provider: LifecycleProvider<FragmentEvent>, page: Int, observer: Observer<BaseModle<List<VideoVo>>>)

        fun getBanner(provider: LifecycleProvider<FragmentEvent>, id: Int, page: Int, observer: Observer<BaseModle<List<AdvertisingVo>>>)

        fun getLingGanCategories(provider: LifecycleProvider<FragmentEvent>,id: Int,observer:Observer<BaseModle<List<PicCategories>>>)
    }

    interface HomeView {
        fun stopLunTanAnimation()
        fun startLunTanAnimation()

        /**
         * type carries the presenter's pageAdd flag, which defaults to true.
         */
        fun getEliteToicSuccess(list: List<EliteBean>, type: Boolean)

        fun getEliteToicFail(msg: String)

        fun getAnswerTipicSuccess(list: List<List<AnswerBean>>)

        fun getAnswerTipicFail(msg: String)

        fun findBannerSuccess(advertisingVo: AdvertisingVo)

        fun findBannerFail()

        /**
         * page echoes the requested page number, so the view knows which page the list belongs to.
         */
        fun findCourseListSuccess(list: List<VideoVo>, page: Int)

        fun findCourseListFail(msg: String)

        fun showLingGanView(data: List<PicCategories>)
        fun hidenLingGanView()


    }

}
