// Stand-in for the login SDK of a later version (not in this tree): the token is the main program's login token.
package duia.duiaapp.login.core.helper;

import duia.com.shejijun.utils.AccountUtils;

public class TokenHelper {

    public static String getToken() {
        return AccountUtils.getToken();
    }
}
