package com.evdanix.kj.kjb.adapter;

/** The emoji pages under the reply box; the topic screen keeps no pages of its own yet. */
public class MyFacePagerAdapter {
}
