// Stand-in for the question bank of a later version (not in this tree): its user is the app's signed-in user.
package com.evdanix.qbankbase.api;

import com.evdanix.ssx.lib_common.ssx.UserSession;

public class QbankUserHelper {

    public static int getUserId() {
        return UserSession.getUserId();
    }
}
