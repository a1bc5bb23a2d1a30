/*
 * Plain data holder for the signed-in user: public fields set by whoever builds it and read back
 * through getters, except needVerify, which has no getter and is read as the field.
 */
package duia.duiaapp.login.core.model;

/** The signed-in user as the forum's server knows it. */
public class UserInfoEntity {
    public long id;
    public String mobile;
    public boolean needVerify;
    public String username;
    public String picUrl;

    public long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getMobile() {
        return mobile;
    }
}
