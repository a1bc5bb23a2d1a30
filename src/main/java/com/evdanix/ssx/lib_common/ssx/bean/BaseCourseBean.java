/*
 * Abstract course item; each subclass reports one of the three type codes, 100 to 102.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

public abstract class BaseCourseBean {
    public static final int COURSE_TYPE_OPEN = 100;
    public static final int COURSE_TYPE_PROFESSIONAL = 101;
    public static final int COURSE_TYPE_BANNER = 102;

    public abstract int getMyCourseType();

}
