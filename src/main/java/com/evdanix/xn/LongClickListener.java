package com.evdanix.xn;

/**
 * The full-screen chat's long press on a message, taken as in XNActivity.
 */
class LongClickListener extends ItemLongClickListener {
    LongClickListener(XNFullActivity activity) {
        super(activity);
    }
}
