/*
 * Wraps the repository's advertising request for the banner view and filters each emitted list.
 * While a user is logged in, entries with type 5 and type content "SSXNewWelfare" are dropped; the
 * rest keep their original order in a new list.
 */
package com.evdanix.ssx.app_ssx.viewmodel;

import com.evdanix.ssx.app_ssx.repository.SSXRepository;
import com.evdanix.ssx.lib_common.ssx.bean.AdvertisingVo;
import com.evdanix.ssx.lib_common.ssx.UserSession;
import com.evdanix.ssx.lib_common.viewmodel.BaseViewModel;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class SSXBannerVM extends BaseViewModel {
    private SSXRepository repository;

    public SSXBannerVM() {
        repository = new SSXRepository();
    }

    public Observable<List<AdvertisingVo>> getBanners(int type, int position, int advType) {
        return repository.getAdvertisings(type, position, advType)
                .map(new Function<List<AdvertisingVo>, List<AdvertisingVo>>() {
                    @Override
                    public List<AdvertisingVo> apply(List<AdvertisingVo> advertisingList) throws Exception {
                        List<AdvertisingVo> newList = new ArrayList<>();
                        for (AdvertisingVo ad : advertisingList) {
                            // Login state is read inside map, once per emitted list rather than
                            // when getBanners is called, and the literal-first equals lets a null
                            // type content fail the test.
                            if (UserSession.isLoggedIn() && ad.getType() == 5 && "SSXNewWelfare".equals(ad.getTypeContent())) {
                                continue;
                            }
                            newList.add(ad);
                        }
                        return newList;
                    }
                });
    }

}
