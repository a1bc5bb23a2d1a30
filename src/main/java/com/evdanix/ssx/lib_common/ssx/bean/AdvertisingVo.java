package com.evdanix.ssx.lib_common.ssx.bean;

/** An ad: its picture, and what a tap opens (type 3 goods, 4 goods list, 5 a named page, else the link). */
public class AdvertisingVo {
    private long id;
    private int type;
    private String typeContent;
    private String imgUrl;
    private String title;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTypeContent() {
        return typeContent;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }
}
