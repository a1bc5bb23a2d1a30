/*
 * An immutable event carrying a sku name and a subject name, both fixed when it is built, for
 * whoever receives it.
 */
package com.evdanix.ssx.lib_common.ssx.event;

public class SkuChangeEvent {
    private final String skuName;
    private final String subjectName;

    public SkuChangeEvent(String skuName, String subjectName) {
        this.skuName = skuName;
        this.subjectName = subjectName;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
