// Stand-in for the request-signing library of a later version (not in this tree): keeps the key; nothing is signed.
package com.evdanix.signature;

import android.content.Context;

public class SignatureUtils {
    public static String key;

    public static void init(Context context, String signKey) {
        key = signKey;
    }
}
