/*
 * Loads the main category list, stores it and matches it against the selection saved through
 * AppUtils; it also refreshes per-sku special area flags and offers a few pass-through lookups.
 * getBigMainList chains two maps: the first converts, updates SkuHelper and saves the list, and
 * the second marks one entry selected. When the saved selection has no match, it falls back to the
 * first entry and posts a SkuChangeEvent. getUserSpecialArea rewrites flags on the list that
 * AppUtils returns, which getBigMainList saves.
 */
package com.evdanix.ssx.app_ssx.viewmodel;

import android.content.Context;

import com.evdanix.ssx.app_ssx.repository.SSXRepository;
import com.evdanix.ssx.lib_common.AppConfig;
import com.evdanix.ssx.lib_common.ssx.UserSession;
import com.evdanix.ssx.lib_common.ssx.event.SkuChangeEvent;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ssx.bean.BooksGoodsBean;
import com.evdanix.ssx.lib_common.ssx.bean.SubjectVo;
import com.evdanix.ssx.lib_common.ssx.bean.UserSpecialArea;
import com.evdanix.ssx.lib_common.utils.AppUtils;
import com.evdanix.ssx.lib_common.utils.UserDataHelper;
import com.evdanix.ssx.lib_common.utils.LogUtils2;
import com.evdanix.ssx.lib_common.utils.SkuHelper;
import com.evdanix.ssx.lib_common.viewmodel.BaseViewModel;
import com.google.gson.GsonBuilder;

import duia.duiaapp.login.core.helper.UserHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SSXMainVM extends BaseViewModel {
    SSXRepository repository;
    private static final String TAG = SSXMainVM.class.getSimpleName();

    public SSXMainVM() {
        repository = new SSXRepository();
    }

    public Observable<List<BigMainBean>> getBigMainList(final Context context) {

        // Course type comes from AppConfig at call time, not from a parameter.
        return repository.getBigMainList(AppConfig.getInstance().getCourseType())
                .map(new Function<List<BigMainBean>, List<BigMainBean>>() {
                    @Override
                    public List<BigMainBean> apply(List<BigMainBean> bigMainBeans) throws Exception {
                        // The raw server list is logged as JSON before conversion.
                        LogUtils2.log(new GsonBuilder().create().toJson(bigMainBeans));
                        ArrayList<BigMainBean> returnList = UserSession.convertBigMainList(bigMainBeans);
                        SkuHelper.update(context, returnList);
                        // The converted list is saved before the second map sets any selected
                        // flag.
                        AppUtils.saveBigMainList(context, returnList);
                        return returnList;
                    }
                }).map(new Function<List<BigMainBean>, List<BigMainBean>>() {
                    @Override
                    public List<BigMainBean> apply(List<BigMainBean> bigMainBeans) throws Exception {

                        int resultCode = 0;

                        // A saved sku of -1 together with a saved subject id of "-1" counts as no
                        // selection: the first entry is saved and selected with no event, and an
                        // empty list leaves everything unchanged.
                        if (AppUtils.getSelectedSku(context) == -1 && AppUtils.getSelectedSubjectId(context).equals("-1")) {
                            if (bigMainBeans.size() > 0) {
                                AppUtils.saveSelectedSku(context, bigMainBeans.get(0).getSku());
                                AppUtils.saveSelectedMainId(context, bigMainBeans.get(0).getId());
                                bigMainBeans.get(0).setSelected(true);
                            }
                        } else {
                            //未找到已存储的条目时需要重置为第一条
                            boolean isSetInfo = true;
                            // The label lets a subject match in the inner loop leave both loops at
                            // once.
                            first:
                            for (int i = 0; i < bigMainBeans.size(); i++) {
                                BigMainBean bigMainBean = bigMainBeans.get(i);
                                if (AppUtils.getSelectedMainId(context) == bigMainBean.getId()) {

                                    // When no subject is saved, matching the main id alone is
                                    // enough.
                                    if (AppUtils.getSelectedSubjectId(context).equals("-1")) {
                                        bigMainBean.setSelected(true);
                                        isSetInfo = false;
                                        break;
                                    }

                                    //判断类别
                                    for (SubjectVo subjectVo : bigMainBean.getSubjectRelation()) {
                                        // Otherwise the saved subject id must appear in the
                                        // matched entry's subject relations, compared as strings.
                                        if (subjectVo.getSubjectId().equals(AppUtils.getSelectedSubjectId(context) + "")) {
                                            bigMainBean.setSelected(true);
                                            isSetInfo = false;
                                            break first;
                                        }
                                    }
                                    //匹配的条目下没有对应类别时不再继续查找
                                    break;
                                }
                            }

                            // Still true when no entry id matched or the matched entry lacked the
                            // saved subject, and this triggers the reset below.
                            if (isSetInfo) {
                                resultCode = 1;
                            }
                        }


                        if (resultCode == 1) {
                            // The event reads both names before the new sku and main id are saved.
                            // For example, saved main id 7 against entry ids 3 and 5 posts the
                            // event, then saves and selects entry 3.
                            EventBus.getDefault().post(new SkuChangeEvent(UserDataHelper.getInstance().getSkuName(context), AppUtils.getSubjectName(context)));

                            if (bigMainBeans.size() > 0) {
                                AppUtils.saveSelectedSku(context, bigMainBeans.get(0).getSku());
                                AppUtils.saveSelectedMainId(context, bigMainBeans.get(0).getId());
                                bigMainBeans.get(0).setSelected(true);
                            }
                        }

                        return bigMainBeans;
                    }
                });
    }

    public Observable<UserSpecialArea> getUserSpecialArea(final Context context, long userId, int sku) {

        return repository.getUserSpecialArea(userId, sku)
                .map(new Function<UserSpecialArea, UserSpecialArea>() {
                    @Override
                    public UserSpecialArea apply(UserSpecialArea userSpecialArea) throws Exception {
                        // The response is saved under AppConfig's sku id and UserHelper's user id,
                        // not under the userId and sku passed to the request.
                        AppUtils.saveUserSpecialArea(AppConfig.getInstance().getSkuId(), UserHelper.getInstance().getUserId(), userSpecialArea);

                        //更新每个sku的状态
                        List<BigMainBean> bigMainBeans = AppUtils.getBigMainList(context);
                        // Each saved bean's flag shows whether its sku is in the response: with
                        // skuIds [2, 9], sku 2 becomes true and sku 4 false; the list is then
                        // saved back.
                        for (BigMainBean bigMainBean : bigMainBeans) {
                            if (userSpecialArea.getSkuIds().contains(bigMainBean.getSku())) {
                                bigMainBean.setOpenedSpecialArea(true);
                            } else {
                                bigMainBean.setOpenedSpecialArea(false);
                            }
                        }
                        AppUtils.saveBigMainList(context, bigMainBeans);
                        return userSpecialArea;
                    }
                });
    }

    public Observable<Integer> getFirstBookCommodityId(int skuId) {
        return repository.getBooksGoods(skuId)
                .map(new Function<BooksGoodsBean, Integer>() {
                    @Override
                    public Integer apply(BooksGoodsBean bookGoodsBean) throws Exception {
                        // Returns the first commodity id, or -1 when the list is null or empty.
                        if (bookGoodsBean.getBookCommodityList() != null
                                && bookGoodsBean.getBookCommodityList().size() > 0) {
                            return bookGoodsBean.getBookCommodityList().get(0);
                        }
                        return -1;
                    }
                });
    }

    public Observable<String> getCommodityName(int commodityId, int goodsType) {
        // Passes the commodity id and goods type straight to the repository.
        return repository.getCommodityName(commodityId, goodsType);
    }

    public Observable<Boolean> updateSpecialAreaFlag(final Context context) {
        // The ssx user id is read once here and used for both the request and the save.
        final int userSSXId = UserSession.getSsxUserId();
        // Course type is read once here from AppConfig, when the method is called.
        int CourseType = AppConfig.getInstance().getCourseType();

        return repository.getSpecialAreaFlag(userSSXId, CourseType)
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean isOpen) throws Exception {
                        // The flag is stored under the same ssx user id before being passed on, so
                        // the stored value matches what subscribers receive.
                        AppUtils.saveSpecialAreaFlag(context, userSSXId, isOpen);
                        return isOpen;
                    }
                });
    }
}
