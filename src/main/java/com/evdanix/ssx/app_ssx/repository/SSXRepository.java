/*
 * Wraps each server call so that callers get the answer's data or an error. data maps every
 * response envelope: a non-success state becomes an HttpResultException, and the request runs on
 * the IO scheduler with results delivered on the Android main thread. Each public method just
 * pairs one service call with data; nothing is sent until the returned Observable is subscribed.
 */
package com.evdanix.ssx.app_ssx.repository;

import com.evdanix.ssx.lib_common.http.HttpResultException;
import com.evdanix.ssx.lib_common.net.HttpConfig;
import com.evdanix.ssx.lib_common.ssx.UserSession;
import com.evdanix.ssx.lib_common.ssx.bean.AdvertisingVo;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ssx.bean.BooksGoodsBean;
import com.evdanix.ssx.lib_common.ssx.bean.GoodsBean;
import com.evdanix.ssx.lib_common.ssx.bean.KeTangHttpResult;
import com.evdanix.ssx.lib_common.ssx.bean.PubicClassBean;
import com.evdanix.ssx.lib_common.ssx.bean.SignReturns;
import com.evdanix.ssx.lib_common.ssx.bean.UserSpecialArea;
import com.evdanix.ssx.lib_common.ssx.bean.VideoCourses;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/** The module's data from the app's server: each answer's data, or its refusal as an error, on the main thread. */
public class SSXRepository {
    /**
     * Created once per repository instance from the shared HTTP configuration, so every method
     * here uses the same service proxy.
     */
    final SSXService service = HttpConfig.getInstance().create(SSXService.class);

    static <T> Observable<T> data(Observable<KeTangHttpResult<T>> request) {
        return request.map(new Function<KeTangHttpResult<T>, T>() {
            @Override
            public T apply(KeTangHttpResult<T> result) throws Exception {
                // Any state other than STATE_SUCCESS fails the stream with the server's code and
                // state text, so subscribers handle refusals in onError, not onNext.
                if (result.getState() != KeTangHttpResult.STATE_SUCCESS) {
                    throw new HttpResultException(result.getCode(), result.getStateInfo());
                }
                // If a successful answer carries null data, RxJava 2 rejects the null item and the
                // stream fails with a NullPointerException.
                return result.getData();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String> reportAdClick(long adId) {
        // The user id is read when this method is called, not when the Observable is subscribed,
        // so an Observable built before sign-in carries the old id.
        return data(service.adClick(adId, UserSession.getUserId()));
    }

    public Observable<List<AdvertisingVo>> getAdvertisings(int type, int position, int advType) {
        return data(service.advertisings(type, position, advType));
    }

    public Observable<List<PubicClassBean>> getPublicClasses(int subjectId) {
        return data(service.publicClasses(subjectId));
    }

    public Observable<List<PubicClassBean>> getSubjectPublicClasses(int type, int subjectId) {
        return data(service.subjectPublicClasses(type, subjectId));
    }

    public Observable<List<VideoCourses>> getVideoCourses(int type, int subjectId) {
        return data(service.videoCourses(type, subjectId));
    }

    public Observable<List<GoodsBean>> getGoods(int productLine) {
        return data(service.goods(productLine));
    }

    /**
     * Like the other sign-in calls here, this sends the session's current user id along with the
     * class id and type.
     */
    public Observable<Integer> signIn(int id, int type) {
        return data(service.signIn(id, type, UserSession.getUserId()));
    }

    public Observable<Integer> getSignResult(int id, int type) {
        return data(service.signResult(id, type, UserSession.getUserId()));
    }

    public Observable<SignReturns> getSignReturns(int classId) {
        return data(service.signReturns(classId, UserSession.getUserId()));
    }

    public Observable<List<BigMainBean>> getBigMainList(int courseType) {
        return data(service.bigMainList(courseType));
    }

    /**
     * This call takes the user id as an argument instead of reading UserSession, so the caller
     * decides which user is queried.
     */
    public Observable<UserSpecialArea> getUserSpecialArea(long userId, int sku) {
        return data(service.userSpecialArea(userId, sku));
    }

    public Observable<BooksGoodsBean> getBooksGoods(int sku) {
        return data(service.booksGoods(sku));
    }

    public Observable<String> getCommodityName(int commodityId, int goodsType) {
        return data(service.commodityName(commodityId, goodsType));
    }

    public Observable<Boolean> getSpecialAreaFlag(int userSSXId, int courseType) {
        return data(service.specialAreaFlag(userSSXId, courseType));
    }
}
