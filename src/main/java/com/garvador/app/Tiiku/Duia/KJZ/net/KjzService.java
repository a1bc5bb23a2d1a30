/*
 * Declares form-encoded POST endpoints that Retrofit turns into HTTP calls: each @Field argument
 * becomes one form pair under the annotation's name, and each @FieldMap sends every map entry as a
 * pair. Relative paths resolve against the base URL of whichever Retrofit creates the interface,
 * either ApiFactory's bang client or MainApiFactory's client. Methods returning Observable need
 * the RxJava2 call adapter that both of those builders register; the rest return Call, run by
 * execute or enqueue. Each response body is parsed by Gson into a BaseModle wrapper.
 */
package com.garvador.app.Tiiku.Duia.KJZ.net;

import com.garvador.app.Tiiku.Duia.KJZ.bean.AdBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.AnswerBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle;
import com.garvador.app.Tiiku.Duia.KJZ.bean.EliteBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.ExQBankSubject;
import com.garvador.app.Tiiku.Duia.KJZ.bean.LiveBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.Mobile;
import com.garvador.app.Tiiku.Duia.KJZ.bean.PayListEntity;
import com.garvador.app.Tiiku.Duia.KJZ.bean.PersonPostBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.PersonReplyBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.VideoBean;
import com.evdanix.kj.kjb.entity.KjbYCHFTopic;
import duia.com.shejijun.bean.PicCategories;
import duia.com.shejijun.bean.PicCategoriesList;
import duia.com.shejijun.bean.PicMyLikeList;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Several endpoints appear twice, once returning Call and once Observable, sending identical
 * fields to the same path so callers can choose either style.
 */
public interface KjzService {

    @FormUrlEncoded
    @POST("duiaApp/getVideoListByTypeNewForJs")
    Observable<BaseModle<List<VideoBean>>> getVideoListByType(@Field("skuId") int skuId, @Field("appType") int appType);

    /**
     * The sku argument goes out under the form name sku, not skuId as in most other endpoints.
     */
    @FormUrlEncoded
    @POST("duiaApp/getLiveListBySku")
    Call<BaseModle<List<LiveBean>> > getLiveListBySku(@Field("sku") int sku, @Field("appType") int appType,
                                                      @Field ("liveType") int liveType);

    @FormUrlEncoded
    @POST("duiaApp/findPayDetails")
    Call<BaseModle<PayListEntity> > findPayDetails(@Field("orderId") String orderId);
    /**
     * Data parses as a list of lists of AnswerBean.
     */
    @FormUrlEncoded
    @POST("duibaApp/getAnswerTopicList")
    Call<BaseModle<List<List<AnswerBean>>>> getAnswerTopicList(@Field("userId") int userId, @Field("skuId") int skuId);
    /**
     * Same request as getAnswerTopicList, delivered as an Observable.
     */
    @FormUrlEncoded
    @POST("duibaApp/getAnswerTopicList")
    Observable<BaseModle<List<List<AnswerBean>>>> getAnswerTopicListRx(@Field("userId") int userId, @Field("skuId") int skuId);

    /**
     * Paged by pageIndex alongside the user and sku ids.
     */
    @FormUrlEncoded
    @POST("duibaApp/getEliteTopicList")
    Call<BaseModle<List<EliteBean>>> getEliteTopicList(@Field("userId") int userId, @Field("skuId") int skuId, @Field("pageIndex") int pageIndex);

    /**
     * Observable form of getEliteTopicList with the same three fields.
     */
    @FormUrlEncoded
    @POST("duibaApp/getEliteTopicList")
    Observable<BaseModle<List<EliteBean>>> getEliteTopicListRx(@Field("userId") int userId, @Field("skuId") int skuId, @Field("pageIndex") int pageIndex);

    /**
     * Field names come only from the map's keys; Retrofit rejects a null map, key or value with an
     * IllegalArgumentException.
     */
    @FormUrlEncoded
    @POST("duibaApp/getMyTopicList")
    Call<BaseModle<List<PersonPostBean>>> getMyTopicList(@FieldMap Map<String, String> map);

    /**
     * type is sent as a third filter beside skuId and appType.
     */
    @FormUrlEncoded
    @POST("appMsg/getMsgsBySkuIdAndAppType")
    Call<BaseModle<List<AdBean>>>  getMsgsBySkuIdAndAppType(@Field("skuId") int skuId, @Field("appType") int appType, @Field("type") int type);

    /**
     * Fields come from the map, under the same null rules as getMyTopicList.
     */
    @FormUrlEncoded
    @POST("duibaApp/getCollectList")
    Call<BaseModle<List<PersonPostBean>>> getCollectList(@FieldMap Map<String, String> map);
    /**
     * Data parses as a list of PersonReplyBean.
     */
    @FormUrlEncoded
    @POST("duibaApp/getReplaysList")
    Call<BaseModle<List<PersonReplyBean>>> getReplaysList(@FieldMap Map<String, String> map);

    /**
     * Data parses as a String.
     */
    @FormUrlEncoded
    @POST("duibaApp/readOver")
    Call<BaseModle<String>> readOver(@FieldMap Map<String, String> map);
    /**
     * Data parses as an Integer count.
     */
    @FormUrlEncoded
    @POST("duibaApp/getKJBReplayMeCount")
    Call<BaseModle<Integer>> getKjbReplayMeCount(@FieldMap Map<String, String> map);
    /**
     * The parameter named type is sent as appType, and arguments run appType then skuId, the
     * reverse order of getVideoListByType.
     */
    @FormUrlEncoded
    @POST("duiaApp/getSbjByVirtualSkuId")
    Call<BaseModle<ExQBankSubject>> getSbjByVirtualSkuId(@Field("appType") int type, @Field("skuId") int skuId);
    /**
     * Data parses as a list of KjbYCHFTopic.
     */
    @FormUrlEncoded
    @POST("duibaApp/getBannerTopicList")
    Call<BaseModle<List<KjbYCHFTopic>>> getBannerTopicList(@FieldMap Map<String, String> map);
    /**
     * 灵感集 开始
     */
    @FormUrlEncoded
    @POST("duiaApp/getPictureCategories")
    Call<BaseModle<List<PicCategories>> > getPictureCategories(@Field("skuId") String skuId);
    /**
     * Observable form of getPictureCategories.
     */
    @FormUrlEncoded
    @POST("duiaApp/getPictureCategories")
    Observable<BaseModle<List<PicCategories>> > getPictureCategoriesRx(@Field("skuId") String skuId);

    /**
     * Request fields come from the map; data parses as an Integer.
     */
    @FormUrlEncoded
    @POST("duiaApp/getUserVideoCount")
    Call<BaseModle<Integer> > getUserVideoCount(@FieldMap Map<String,String> map);

    /**
     * Every field is a String, so callers convert page numbers themselves; pageSize comes before
     * page in the argument list.
     */
    @FormUrlEncoded
    @POST("duiaApp/getPictures")
    Call<BaseModle<List<PicCategoriesList>> > getPictures(@Field("userId") String userId,
                                                          @Field("categoryId") String categoryId,
                                                          @Field("pageSize") String pageSize,
                                                          @Field("page") String page);
    /**
     * Here page precedes pageSize, the opposite of getPictures; Retrofit matches fields by
     * annotation name, so the order matters only to callers.
     */
    @FormUrlEncoded
    @POST("duiaApp/getLikePictures")
    Call<BaseModle<List<PicMyLikeList>>> getLikePictures(@Field("userId") String userId,
                                                         @Field("page") String page,
                                                         @Field("pageSize") String pageSize);

    /**
     * Uses the raw BaseModle type, with no type argument for its data.
     */
    @FormUrlEncoded
    @POST("duiaApp/viewPicture")
    Call<BaseModle> viewPicture(@Field ("userId")String userId,
                                @Field ("pictureId")String pictureId);

    /**
     * status is sent alongside the two ids as a String.
     */
    @FormUrlEncoded
    @POST("duiaApp/likePicture")
    Call<BaseModle> likePicture(@Field ("userId")String userId,
                                 @Field ("pictureId")String pictureId,
                                 @Field ("status")String status);

    /**
     * Same two fields and raw result type as viewPicture.
     */
    @FormUrlEncoded
    @POST("duiaApp/downloadPicture")
    Call<BaseModle> downloadPicture(@Field ("userId")String userId,
                                    @Field ("pictureId")String pictureId);
    /**
     * Same two fields and raw result type as viewPicture.
     */
    @FormUrlEncoded
    @POST("duiaApp/sharePicture")
    Call<BaseModle> sharePicture(@Field ("userId")String userId,
                                 @Field ("pictureId")String pictureId);

    /**
     * 灵感集 结束
     */

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("duiaApp/getCertificationCode")
    Call<BaseModle<Mobile>> getCertificationCode(@Field ("phone")String phone,
                                                 @Field ("sendType")int sendType);

    /**
     * 校验验证码
     */
    @FormUrlEncoded
    @POST("duiaApp/checkCertificationCode")
    Call<BaseModle> checkCertificationCode(@Field ("userId")int userId,
                                           @Field ("phone")String phone,
                                           @Field ("code")String checkCode);

}
