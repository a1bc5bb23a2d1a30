package com.evdanix.kj.kjb.util;

import com.helper.PreferenceHelper;

/** The forum reads the host app's preferences through the app's own helper. */
public class PreferenceUtils extends PreferenceHelper {
}
