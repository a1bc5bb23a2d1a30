// Stand-in for the Gensee live SDK (closed, not served by a reachable registry): the chat's shared state. isAllowMap holds each class's mute state once the live service has sent one (never here).
package com.gensee.view;

import java.util.Map;

public class ConstantsUtils {
    public static Map<String, Object> isAllowMap;
    public static boolean isAllow;
}
