package com.evdanix.duiba.duiabang_core.constants;

/** The extras of the picture choice. */
public class SelectPicConfig {
    /** The extra holding the size pictures are scaled to before upload. */
    public static String getPicSizeKey() {
        return "picSize";
    }
}
