package duia.duiaapp.login.core.helper;

import duia.duiaapp.login.core.model.UserInfoEntity;

/** Holds the signed-in user's info as last fetched from the server. */
public class LoginUserInfoHelper {
    private static final LoginUserInfoHelper INSTANCE = new LoginUserInfoHelper();
    private UserInfoEntity userInfo;

    public static LoginUserInfoHelper getInstance() {
        return INSTANCE;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }
}
