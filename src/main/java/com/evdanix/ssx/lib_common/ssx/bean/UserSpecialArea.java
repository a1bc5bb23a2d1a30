package com.evdanix.ssx.lib_common.ssx.bean;

import java.util.ArrayList;
import java.util.List;

/** The skus whose special area the user has opened. */
public class UserSpecialArea {
    private List<Integer> skuIds = new ArrayList<>();

    public List<Integer> getSkuIds() {
        return skuIds;
    }
}
