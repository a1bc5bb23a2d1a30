package com.garvador.app.Tiiku.Duia.KJZ.net;

import com.garvador.app.Tiiku.Duia.KJZ.bean.AdvertisingVo;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle;
import com.garvador.app.Tiiku.Duia.KJZ.bean.VideoVo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app server's calls of the home screen, relative to ApiFactory's app address.
 */
public interface AppApiService {

    /** One page (from 1) of the app type's courses. */
    @FormUrlEncoded
    @POST("getCourseList")
    Observable<BaseModle<List<VideoVo>>> getCourseList(@Field("page") int page, @Field("appType") int appType);

    /** One page (from 1) of the app type's advertisements at the banner place id. */
    @FormUrlEncoded
    @POST("getBanner")
    Observable<BaseModle<List<AdvertisingVo>>> getBanner(@Field("appType") int appType, @Field("id") int id, @Field("page") int page);
}
