// Stand-in for ImmersionBar 2.x's BarHide (com.gyf.barlibrary; Maven Central serves no version of it): which bars to hide.
package com.gyf.barlibrary;

public enum BarHide {
    FLAG_HIDE_NAVIGATION_BAR
}
