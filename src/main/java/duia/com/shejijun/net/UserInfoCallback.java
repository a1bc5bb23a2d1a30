package duia.com.shejijun.net;

import duia.com.shejijun.bean.User;

/**
 * The answer to a request for a user's details, handed on the main thread.
 */
public interface UserInfoCallback {
    void onUserInfo(User user);

    void onError(String message);
}
