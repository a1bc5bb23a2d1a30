/*
 * Connects the home view to the model. Each load method starts one model request with an anonymous
 * BaseObserver and turns its onSuccess or onFailure into the matching view callback. Elite topics
 * are fetched only when the stored main bean has a positive groupId, and each fetch is wrapped in
 * startLunTanAnimation and stopLunTanAnimation. The banner keeps only the first advertisement.
 * Image categories are written to the local DB on success and read back from it when the request
 * fails, so the last saved list can still be shown.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home

import android.content.Context
import android.util.Log
import com.lidroid.xutils.db.sqlite.Selector
import com.lidroid.xutils.exception.DbException
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike
import com.garvador.app.Tiiku.Duia.KJZ.net.BaseObserver
import com.garvador.app.Tiiku.Duia.KJZ.bean.AdvertisingVo
import com.garvador.app.Tiiku.Duia.KJZ.bean.AnswerBean
import com.garvador.app.Tiiku.Duia.KJZ.bean.EliteBean
import com.garvador.app.Tiiku.Duia.KJZ.bean.VideoVo
import duia.com.shejijun.bean.PicCategories
import com.garvador.app.Tiiku.Duia.KJZ.utils.StorageUtils
import duia.com.shejijun.db.DB
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.FragmentEvent

/**
 * Holds the view for the presenter's lifetime and builds its own HomeModelImpl, so the model
 * cannot be swapped from outside.
 */
class HomePresenter(val view: HomeContract.HomeView) {

    private val model: HomeContract.HomeModel = HomeModelImpl()

    /**
     * If groupId is zero or negative, nothing happens and the view gets no callback at all.
     */
    fun loadEliteTopic(provider: LifecycleProvider<FragmentEvent>, getuserbang: Int, page: Int, pageSize: Int, pageAdd: Boolean = true) {
        val bean = StorageUtils.getBigMainBean(SSXApplicationLike.ssxApplication)
        // topics are only loaded when a group is stored
        if (bean.groupId > 0) {
            // Started before the request so that both outcome paths below can stop it.
            view.startLunTanAnimation()
            model.getEliteTopic(provider, getuserbang, page, pageSize, object : BaseObserver<List<EliteBean>>() {
                override fun onFailure(code: Int, message: String) {
                    view.getEliteToicFail(message)
                    view.stopLunTanAnimation()
                }

                override fun onSuccess(t: List<EliteBean>) {
                    // An empty page goes to the fail callback with the message "data null" instead
                    // of arriving as an empty success.
                    if (t.size > 0) {
                        view.getEliteToicSuccess(t, pageAdd)
                    } else {
                        view.getEliteToicFail("data null")
                    }
                    view.stopLunTanAnimation()
                }
            })
        }
    }

    /**
     * Passes every result straight through; unlike loadEliteTopic, empty lists get no special
     * handling.
     */
    fun loadAnswerTopic(provider: LifecycleProvider<FragmentEvent>, pageSize: Int,page: Int) {
        model.getAnswerTopic(provider,pageSize,page, object : BaseObserver<List<List<AnswerBean>>>() {
            override fun onFailure(code: Int, message: String) {
                view.getAnswerTipicFail(message)
            }

            override fun onSuccess(t: List<List<AnswerBean>>) {
                view.getAnswerTipicSuccess(t)
            }
        })
    }


    fun loadCourseList(provider: LifecycleProvider<FragmentEvent>, page: Int) {
        model.getCourseList(provider, page, object : BaseObserver<List<VideoVo>>() {
            override fun onFailure(code: Int, message: String) {
                view.findCourseListFail(message)
            }

            override fun onSuccess(t: List<VideoVo>) {
                // The requested page goes back with the list; a request for page 2 arrives as
                // findCourseListSuccess(list, 2).
                view.findCourseListSuccess(t, page)
            }
        })
    }

    fun loadBanner(provider: LifecycleProvider<FragmentEvent>,id: Int,page: Int) {
        model.getBanner(provider,id,page,object :BaseObserver<List<AdvertisingVo>>(){
            override fun onSuccess(t: List<AdvertisingVo>) {
                // Only the first advertisement is passed to the view; an empty list is a failure.
                t.firstOrNull()?.let { view.findBannerSuccess(it) } ?: view.findBannerFail()
            }

            override fun onFailure(code: Int, message: String) {
                view.findBannerFail()
            }
        })
    }

    /**
     * context is captured by the observer and used for DB access once the result arrives.
     */
    fun loadLingGanCategories(provider: LifecycleProvider<FragmentEvent>, id: Int, context: Context) {
        model.getLingGanCategories(provider,id,object :BaseObserver<List<PicCategories>>(){
            override fun onSuccess(t: List<PicCategories>) {
                if (t.isNotEmpty()) {
                    try {
                        // The table is created if missing, cleared, then refilled, so the cache
                        // holds only the latest non-empty list. For example, 5 stored rows
                        // replaced by a response of 3 leaves 3 rows.
                        DB.getDB(context).createTableIfNotExist(PicCategories::class.java)
                        DB.getDB(context).deleteAll(PicCategories::class.java)
                        DB.getDB(context).saveAll(t)
                        val list = DB.getDB(context).findAll<PicCategories>(Selector.from(PicCategories::class.java))
                        list?.let { Log.e("数据库title",it.toString()) }
                    } catch (e: DbException) {}
                    // Reached even when a DB step throws, because the catch ends before this call.
                    view.showLingGanView(t)
                } else {
                    // An empty response hides the view and leaves the cached rows untouched.
                    view.hidenLingGanView()
                }
            }

            override fun onFailure(code: Int, message: String) {
                try {
                    // fall back to the categories cached in the local database
                    val list = DB.getDB(context).findAll(PicCategories::class.java) as ArrayList<PicCategories>?
                    if (list != null && list.size > 0) {
                        // Shows the rows saved by the last non-empty success in place of the
                        // network data.
                        view.showLingGanView(list)
                    } else {
                        view.hidenLingGanView()
                    }
                } catch (e: DbException) {
                    e.printStackTrace()
                }
            }
        })
    }
}
