// Stand-in for the login SDK of a later version (duia.duiaapp.login, not in this tree): its user is the main program's signed-in account.
package duia.duiaapp.login.core.helper;

import duia.com.shejijun.bean.User;
import duia.com.shejijun.utils.AccountUtils;
import duia.duiaapp.login.core.model.UserInfoEntity;

public class UserHelper {
    private static final UserHelper INSTANCE = new UserHelper();

    public static UserHelper getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return AccountUtils.isLoggedIn();
    }

    public int getUserId() {
        User user = isLogin() ? AccountUtils.getCurrentUser() : null;
        return user == null ? 0 : user.getId();
    }

    public UserInfoEntity getUserInfo() {
        User user = AccountUtils.getCurrentUser();
        UserInfoEntity info = new UserInfoEntity();
        info.id = user.getId();
        info.username = user.getUsername();
        info.picUrl = user.getPicUrl();
        return info;
    }
}
