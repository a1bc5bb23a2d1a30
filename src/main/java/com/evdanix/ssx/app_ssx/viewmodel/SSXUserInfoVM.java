/*
 * Thin user info view model: each method returns UserInfoRepository's Observable unchanged.
 */
package com.evdanix.ssx.app_ssx.viewmodel;

import com.evdanix.ssx.app_ssx.repository.UserInfoRepository;
import com.evdanix.ssx.lib_common.ssx.bean.InvitationBean;
import com.evdanix.ssx.lib_common.viewmodel.BaseViewModel;

import duia.duiaapp.login.core.model.UserInfoEntity;

import io.reactivex.Observable;

/**
 * 用户信息
 */
public class SSXUserInfoVM extends BaseViewModel {

    /**
     * Created in the constructor, so each view model has its own repository.
     */
    UserInfoRepository repository;

    public SSXUserInfoVM() {
        repository = new UserInfoRepository();
    }

    public Observable<UserInfoEntity> getUserInfo(){
        return repository.getUserInfo();
    }

    /**
     * 获取邀请信息
     * @param count
     * @return
     */
    public Observable<InvitationBean> getInvitation(int count){
        // count goes to the repository unchanged.
        return repository.getInvitation(count);
    }
}
