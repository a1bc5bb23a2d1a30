package pay.freelogin;

/**
 * The app's signed-in user as the wap pages take it, to log in without a form: the id with the
 * password or the token, and the device.
 */
public class WapLoginFreeUser {
    int userId;
    String password;
    String token;
    String deviceId;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
