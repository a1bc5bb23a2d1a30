/*
 * A goods item from the goods list that also serves as its own comparator, so a bare instance can
 * be passed to a sort.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

import java.util.Comparator;

/** A goods item; ordered by its promotion type, highest first. */
public class GoodsBean implements Comparator<GoodsBean> {
    private int id;
    private String name;
    private int courseType;
    private int activityType;

    @Override
    public int compare(GoodsBean a, GoodsBean b) {
        // Subtracting a from b sorts in descending order. With a at 1 and b at 2, the result is 2
        // − 1 = 1, so a goes after b.
        return b.activityType - a.activityType;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCourseType() {
        return courseType;
    }

    public int getActivityType() {
        return activityType;
    }
}
