/*
 * Each method calls one SSXService endpoint, unwraps it through SSXRepository.data and returns the
 * Observable unsubscribed. getUserInfo asks for the current user, whose id is 0 when signed out.
 */
package com.evdanix.ssx.app_ssx.repository;

import com.evdanix.ssx.lib_common.net.HttpConfig;
import com.evdanix.ssx.lib_common.ssx.UserSession;
import com.evdanix.ssx.lib_common.ssx.bean.InvitationBean;

import duia.duiaapp.login.core.model.UserInfoEntity;
import io.reactivex.Observable;

/** The signed-in user's details and forum posts from the app's server. */
public class UserInfoRepository {
    /**
     * Built once per repository, from HttpConfig's shared Retrofit as it stands when the
     * repository is constructed.
     */
    private final SSXService service = HttpConfig.getInstance().create(SSXService.class);

    public Observable<UserInfoEntity> getUserInfo() {
        return SSXRepository.data(service.userInfo(UserSession.getUserId()));
    }

    public Observable<InvitationBean> getInvitation(int userId) {
        return SSXRepository.data(service.invitation(userId));
    }
}
