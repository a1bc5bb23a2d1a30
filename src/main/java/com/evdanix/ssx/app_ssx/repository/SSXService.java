/*
 * Declares the server calls as a Retrofit interface. HttpConfig.create builds the implementation,
 * and each method maps to one path relative to the base address. Each method returns an RxJava
 * Observable that sends the request only when subscribed. Every answer comes wrapped in
 * KeTangHttpResult, which repositories unwrap to its data through SSXRepository.data, as
 * UserInfoRepository does. The paths have no leading slash, so they resolve under the base
 * address's own path rather than at the host root.
 */
package com.evdanix.ssx.app_ssx.repository;

import com.evdanix.ssx.lib_common.ssx.bean.AdvertisingVo;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ssx.bean.BooksGoodsBean;
import com.evdanix.ssx.lib_common.ssx.bean.GoodsBean;
import com.evdanix.ssx.lib_common.ssx.bean.InvitationBean;
import com.evdanix.ssx.lib_common.ssx.bean.KeTangHttpResult;
import com.evdanix.ssx.lib_common.ssx.bean.PubicClassBean;
import com.evdanix.ssx.lib_common.ssx.bean.SignReturns;
import com.evdanix.ssx.lib_common.ssx.bean.UserSpecialArea;
import com.evdanix.ssx.lib_common.ssx.bean.VideoCourses;

import java.util.List;

import duia.duiaapp.login.core.model.UserInfoEntity;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The app server's endpoints that the module's repositories call. */
interface SSXService {

    @GET("ssx/ad/list")
    Observable<KeTangHttpResult<List<AdvertisingVo>>> advertisings(@Query("type") int type, @Query("position") int position, @Query("advType") int advType);

    @FormUrlEncoded
    @POST("ssx/ad/click")
    Observable<KeTangHttpResult<String>> adClick(@Field("adId") long adId, @Field("userId") int userId);

    @GET("ssx/class/public")
    Observable<KeTangHttpResult<List<PubicClassBean>>> publicClasses(@Query("subjectId") int subjectId);

    @GET("ssx/class/subject")
    Observable<KeTangHttpResult<List<PubicClassBean>>> subjectPublicClasses(@Query("type") int type, @Query("subjectId") int subjectId);

    @GET("ssx/video/courses")
    Observable<KeTangHttpResult<List<VideoCourses>>> videoCourses(@Query("type") int type, @Query("subjectId") int subjectId);

    @GET("ssx/goods/list")
    Observable<KeTangHttpResult<List<GoodsBean>>> goods(@Query("productLine") int productLine);

    /**
     * signIn posts a booking, and signResult reads it back with the same three values, so callers
     * pass the same id, type and userId to both.
     */
    @FormUrlEncoded
    @POST("ssx/class/sign")
    Observable<KeTangHttpResult<Integer>> signIn(@Field("id") int id, @Field("type") int type, @Field("userId") int userId);

    @GET("ssx/class/signResult")
    Observable<KeTangHttpResult<Integer>> signResult(@Query("id") int id, @Query("type") int type, @Query("userId") int userId);

    /**
     * The class id goes out under the query name "id", not "classId".
     */
    @GET("ssx/class/signReturns")
    Observable<KeTangHttpResult<SignReturns>> signReturns(@Query("id") int classId, @Query("userId") int userId);

    @GET("ssx/category/list")
    Observable<KeTangHttpResult<List<BigMainBean>>> bigMainList(@Query("courseType") int courseType);

    /**
     * userId is a long here, while the other endpoints take an int.
     */
    @GET("ssx/user/specialArea")
    Observable<KeTangHttpResult<UserSpecialArea>> userSpecialArea(@Query("userId") long userId, @Query("sku") int sku);

    @GET("ssx/goods/books")
    Observable<KeTangHttpResult<BooksGoodsBean>> booksGoods(@Query("sku") int sku);

    @GET("ssx/goods/name")
    Observable<KeTangHttpResult<String>> commodityName(@Query("commodityId") int commodityId, @Query("goodsType") int goodsType);

    @GET("ssx/user/specialAreaFlag")
    Observable<KeTangHttpResult<Boolean>> specialAreaFlag(@Query("userId") int userId, @Query("courseType") int courseType);

    /**
     * This is the only path outside "ssx/", so it resolves to a different section of the same base
     * address.
     */
    @GET("user/getUserInfo")
    Observable<KeTangHttpResult<UserInfoEntity>> userInfo(@Query("userId") int userId);

    @GET("ssx/user/invitation")
    Observable<KeTangHttpResult<InvitationBean>> invitation(@Query("userId") int userId);
}
