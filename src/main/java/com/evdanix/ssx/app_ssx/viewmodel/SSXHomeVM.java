/*
 * Builds the home screen's data streams on top of SSXRepository: public classes tagged with the
 * user's locally stored appointments, the one class to show as current, the video course for a
 * subject key, two goods orderings, and filtered advertisements. Appointment state goes round a
 * loop: signIn stores the class id and posts an AppointmentEvent, and getPublicClasses and
 * getCurrentClass later read those stored ids to set each bean's appointment flag. Every
 * transformation sits in an RxJava map, zip or flatMap step, so it runs when the returned
 * Observable emits, not when the method is called.
 */
package com.evdanix.ssx.app_ssx.viewmodel;

import android.content.Context;

import com.evdanix.ssx.app_ssx.repository.SSXRepository;
import com.evdanix.ssx.lib_common.AppConfig;
import com.evdanix.ssx.lib_common.ssx.UserSession;
import com.evdanix.ssx.lib_common.ssx.bean.AdvertisingVo;
import com.evdanix.ssx.lib_common.ssx.bean.GoodsBean;
import com.evdanix.ssx.lib_common.ssx.bean.PubicClassBean;
import com.evdanix.ssx.lib_common.ssx.bean.SignReturns;
import com.evdanix.ssx.lib_common.ssx.bean.VideoCourses;
import com.evdanix.ssx.lib_common.ssx.event.AppointmentEvent;
import com.evdanix.ssx.lib_common.utils.DateUtils;
import com.evdanix.ssx.lib_common.utils.UserDataHelper;
import com.evdanix.ssx.lib_common.viewmodel.BaseViewModel;

import duia.duiaapp.login.core.helper.UserHelper;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class SSXHomeVM extends BaseViewModel {
    private SSXRepository repository;

    public SSXHomeVM() {
        repository = new SSXRepository();
    }

    /**
     * 获取某个类目的公开课列表
     * @param subjectId
     * @return
     */
    public Observable<List<PubicClassBean>> getPublicClasses(int subjectId) {

        // The emitted list is changed in place and returned, so the repository's own bean objects
        // carry the appointment flag.
        return repository.getPublicClasses(subjectId)
                .map(new Function<List<PubicClassBean>, List<PubicClassBean>>() {
                    @Override
                    public List<PubicClassBean> apply(List<PubicClassBean> pubicClassBeans) throws Exception {
                        // Stored ids are looked up under the current sku id and the user id as a
                        // string, once per emitted list rather than once per bean.
                        HashSet<Integer> sets = UserDataHelper.getInstance().getAppointedClassIds(AppConfig.getInstance().getSkuId(), UserHelper.getInstance().getUserId() + "");

                        for (PubicClassBean classBean : pubicClassBeans) {
                            classBean.setAppointment(sets.contains(classBean.getId()));
                        }
                        return pubicClassBeans;
                    }
                });
    }

    public Observable<PubicClassBean> getCurrentClass(int type, int subjectId) {
        // zip pairs one list from each request and appends the second onto the first, so the
        // subject list is mutated and a class present in both appears twice; an error from either
        // source ends the stream.
        return Observable.zip(repository.getSubjectPublicClasses(type, subjectId),
                repository.getPublicClasses(subjectId),
                new BiFunction<List<PubicClassBean>, List<PubicClassBean>, List<PubicClassBean>>() {
                    @Override
                    public List<PubicClassBean> apply(List<PubicClassBean> logChatList, List<PubicClassBean> simpleChatList) throws Exception {
                        logChatList.addAll(simpleChatList);

                        HashSet<Integer> sets = UserDataHelper.getInstance().getAppointedClassIds(AppConfig.getInstance().getSkuId(), UserHelper.getInstance().getUserId() + "");

                        for (PubicClassBean classBean : logChatList) {
                            classBean.setAppointment(sets.contains(classBean.getId()));
                        }
                        return logChatList;
                    }
                }).flatMap(new Function<List<PubicClassBean>, Observable<PubicClassBean>>() {
                    @Override
                    public Observable<PubicClassBean> apply(List<PubicClassBean> pubicClassBeans) throws Exception {
                        PubicClassBean currentPublicClass = null;
                        // Order comes from PubicClassBean's own compare method; the first bean
                        // after sorting that is in state 1, or whose end is still ahead, is
                        // chosen.
                        Collections.sort(pubicClassBeans, new PubicClassBean());
                        for (int i = 0; i < pubicClassBeans.size(); i++) {
                            if (pubicClassBeans.get(i).getStates() == 1) {
                                currentPublicClass = pubicClassBeans.get(i);
                                break;
                            } else {
                                // End is start date plus the converted end time: a start of
                                // 1,000,000 ms and a toMillis result of 3,600,000 ms keep the
                                // class current until 4,600,000 ms.
                                long endTime = pubicClassBeans.get(i).getStartDate() + DateUtils.toMillis(pubicClassBeans.get(i).getEndTime());
                                if (endTime > System.currentTimeMillis()) {
                                    currentPublicClass = pubicClassBeans.get(i);
                                    break;
                                }
                            }
                        }
                        // With no match the Observable completes without an item, so subscribers
                        // see only onComplete and never a null.
                        return currentPublicClass == null ? Observable.<PubicClassBean>empty() : Observable.just(currentPublicClass);
                    }
                });
    }

    public Observable<VideoCourses> getVideoCourse(int type, int subjectId, final String subjectSKU) {
        return repository.getVideoCourses(type, subjectId)
                .map(new Function<List<VideoCourses>, VideoCourses>() {
                    @Override
                    public VideoCourses apply(List<VideoCourses> videoCourses) throws Exception {
                        VideoCourses videoCourse = null;
                        for (VideoCourses videoCourses1 : videoCourses) {
                            // The first course whose app subject id equals subjectSKU wins and is
                            // marked not empty; later matches are ignored.
                            if (videoCourses1.getAppSubjectId().equals(subjectSKU)) {
                                videoCourse = videoCourses1;
                                videoCourse.setEmpty(false);
                                break;
                            }
                        }
                        // With no match a newly built VideoCourses is returned, so subscribers
                        // always get an object and tell the cases apart by the empty flag set only
                        // on a match.
                        if (videoCourse == null) {
                            videoCourse = new VideoCourses();
                        }
                        return videoCourse;
                    }
                });
    }

    public Observable<List<GoodsBean>> getSortedGoods(int productLine) {
        return repository.getGoods(productLine)
                .map(new Function<List<GoodsBean>, List<GoodsBean>>() {
                    @Override
                    public List<GoodsBean> apply(List<GoodsBean> goodsBeans) throws Exception {
                        // Sorts the emitted list in place, using GoodsBean itself as the
                        // comparator.
                        Collections.sort(goodsBeans, new GoodsBean());
                        return goodsBeans;
                    }
                });
    }

    /**
     * courseType 为 1 的商品排在前面, 其余商品排在后面
     *
     * @param productLine
     * @return
     */
    public Observable<List<GoodsBean>> getGoodsGroupedByType(int productLine) {
        return repository.getGoods(productLine)
                .map(new Function<List<GoodsBean>, List<GoodsBean>>() {
                    @Override
                    public List<GoodsBean> apply(List<GoodsBean> goodsBeanList) throws Exception {
                        List<GoodsBean> publicClassGoods = new ArrayList<>();
                        List<GoodsBean> activityGoods = new ArrayList<>();
                        // Splits by course type while keeping server order, so the later stable
                        // sorts leave goods of equal activity type in their received order.
                        for (GoodsBean goods : goodsBeanList) {
                            if (goods.getCourseType() == 1) {
                                publicClassGoods.add(goods);
                            } else {
                                activityGoods.add(goods);
                            }
                        }
                        //根据促销类型重新排列商品优先级
                        Collections.sort(publicClassGoods, new Comparator<GoodsBean>() {
                            @Override
                            public int compare(GoodsBean g1, GoodsBean g2) {
                                // Descending by activity type: types 1, 3, 2 become 3, 2, 1.
                                return g2.getActivityType() - g1.getActivityType();
                            }
                        });
                        Collections.sort(activityGoods, new Comparator<GoodsBean>() {
                            @Override
                            public int compare(GoodsBean g1, GoodsBean g2) {
                                return g2.getActivityType() - g1.getActivityType();
                            }
                        });
                        List<GoodsBean> goodsList = new ArrayList<>();
                        // Concatenation puts every course type 1 item ahead of all other goods.
                        goodsList.addAll(publicClassGoods);
                        goodsList.addAll(activityGoods);
                        return goodsList;
                    }
                });
    }

    /**
     * 获取广告栏目
     *
     * @param position
     * @param type
     * @return
     */
    public Observable<List<AdvertisingVo>> getHomeAdvertisings(int position, int type, final int advType) {
        return repository.getAdvertisings(type, position, advType)
                .map(new Function<List<AdvertisingVo>, List<AdvertisingVo>>() {
                    @Override
                    public List<AdvertisingVo> apply(List<AdvertisingVo> advertisingList) throws Exception {
                        List<AdvertisingVo> newList = new ArrayList<>();
                        for (AdvertisingVo ad : advertisingList) {
                            // Only advType 1 is filtered. For a list of A (type 5,
                            // "SSXNewWelfare") and B (type 2), a logged-in user gets [B], a
                            // logged-out user gets [A], and any other advType gets both.
                            if (advType == 1) {
                                if (UserSession.isLoggedIn()) {
                                    // The && short-circuit means getTypeContent is compared only
                                    // for type 5 entries.
                                    if (ad.getType() == 5 && ad.getTypeContent().equals("SSXNewWelfare")) {
                                        continue;
                                    }
                                    newList.add(ad);
                                } else {
                                    if (ad.getType() == 5 && ad.getTypeContent().equals("SSXNewWelfare")) {
                                        newList.add(ad);
                                    }
                                }
                            } else {
                                newList.add(ad);
                            }
                        }
                        return newList;
                    }
                });
    }

    public Observable<Integer> signIn(Context context, final int id, final int type) {

        //1、本地保存记录
        UserDataHelper.getInstance().saveAppointedClassId(context, UserHelper.getInstance().getUserId() + "", id);

        //2、发送事件通知
        EventBus.getDefault().post(new AppointmentEvent());
        return repository.signIn(id, type);
    }

    public Observable<Integer> getSignResult(int id, int type){
        // Passes the id and type straight to the repository with no local changes.
        return repository.getSignResult(id, type);
    }

    public Observable<SignReturns> getSignReturns(int classId) {
        // Plain pass-through to the repository for the given class id.
        return repository.getSignReturns(classId);
    }
}
