package com.evdanix.specialarea.helper;

/**
 * What the special area tells the app's other modules about itself.
 */
public class SpecialAreaHelper {
    /** The area's videos offer no class enrolment, so the video page hides its enrol button. */
    private static final int BAOBAN_NOT_OFFERED = 0;

    /** Whether the area's videos offer enrolling in a class: 0 not offered. */
    public static int getBaobanState() {
        return BAOBAN_NOT_OFFERED;
    }
}
