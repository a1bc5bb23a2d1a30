package com.evdanix.andfix;

/**
 * Where AndFixManager takes a new patch from.
 */
public enum AndFixMode {
    /** A patch file shipped in the app's assets. */
    ASSERT_FILE
}
