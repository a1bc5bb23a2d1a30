/*
 * A Retrofit interface where each method returns a Call for one endpoint, and every answer is
 * wrapped in a ResultBean. Each call names the user by userId and appType. Paths are relative to
 * the base URL the Retrofit instance was built with, and SpecialAreaModel enqueues the calls and
 * clears its running list on each answer or failure.
 */
package com.evdanix.specialarea.model.api;

import com.evdanix.specialarea.model.bean.ResultBean;
import com.evdanix.specialarea.model.bean.SpecialCompareBean;
import com.evdanix.specialarea.model.bean.SpecialLearnCalendarBean;
import com.evdanix.specialarea.model.bean.SpecialUserBean;
import com.evdanix.specialarea.model.bean.SpecialVideoAndQuestionBean;
import com.evdanix.specialarea.model.bean.UserLogsticsBean;
import com.evdanix.specialarea.model.bean.UserSign;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The special area's calls on the app's server; times are milliseconds.
 */
public interface SpecialAreaService {
    /**
     * Query parameters go into the address, so userId 7 and appType 2 give
     * area/userInfo?userId=7&appType=2.
     */
    @GET("area/userInfo")
    Call<ResultBean<SpecialUserBean>> userInfo(@Query("userId") int userId, @Query("appType") int appType);

    /**
     * startTime and endTime are sent unchanged as longs, so the caller picks the range's bounds.
     */
    @GET("area/learnCalendar")
    Call<ResultBean<List<SpecialLearnCalendarBean>>> learnCalendar(@Query("userId") int userId, @Query("appType") int appType,
                                                                   @Query("startTime") long startTime, @Query("endTime") long endTime);

    @FormUrlEncoded
    @POST("area/signIn")
    Call<ResultBean<UserSign>> signIn(@Field("userId") int userId, @Field("appType") int appType);

    @GET("area/videoAndQuestion")
    Call<ResultBean<SpecialVideoAndQuestionBean>> videoAndQuestion(@Query("userId") int userId, @Query("appType") int appType);

    @GET("area/logistics")
    Call<ResultBean<UserLogsticsBean>> logistics(@Query("userId") int userId, @Query("appType") int appType);

    /**
     * The answer's resInfo is a plain list of strings, which SpecialAreaModel hands out as the
     * pursuer avatars.
     */
    @GET("area/pursuers")
    Call<ResultBean<List<String>>> pursuers(@Query("userId") int userId, @Query("appType") int appType);

    @GET("area/compare")
    Call<ResultBean<SpecialCompareBean>> compare(@Query("userId") int userId, @Query("appType") int appType);
}
