// Stand-in for the question bank of a later version (com.evdanix.qbankbase, not in this tree): it holds no practice, so a user's count is 0.
package com.evdanix.qbankbase.api;

import com.evdanix.qbankbase.bean.BaseModle;
import com.evdanix.qbankbase.bean.UserSubjectStatistics;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class QbankApi {

    public void getUserSubjectStatistics(Object lifecycle, int sku, int userId, Observer<BaseModle<UserSubjectStatistics>> observer) {
        Observable.just(new BaseModle<>(new UserSubjectStatistics())).subscribe(observer);
    }
}
