/*
 * Serializable data holder for one course area, made of plain getter and setter pairs. It is also
 * a Comparator that orders beans by subjectOrder from high to low, and it uses only the two
 * arguments passed in. The sku field is reached through two accessor pairs, getSku/setSku and
 * getSkuId/setSkuId, so changes made through either pair are seen by the other. Java serialization
 * writes every field, including subjectRelation and tag.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

/**
 * 课程数据对象
 */

public class BigMainBean implements Serializable, Comparator<BigMainBean> {

    private int appType;

    private int id;
    private int state; //课程状态
    private int categoryType; //当前课程的类型
    private String categoryName;
    private String coverUrl;    //区域封面
    /**
     * Also read and written by getSkuId/setSkuId, so both accessor pairs share this one value.
     */
    private int sku;
    private String skuName;
    private int virtualSkuId;
    private String virtualSkuName;
    private boolean isSelected = false;
    private boolean openedSpecialArea = false;   //是否需要进行打开专区操作和关闭专区操作
    private int groupId;
    private int topic;
    private int categoryTeacher;
    private String xiaoneng;
    private String meiQiaId;  //课程对应的客服号
    private int areaState;    //课程区域当前状态
    private String selectedUrl;  //原始的选中的图片展示服务器数据
    private String homeIconUrl;  //原始的展示服务器数据
    private int skuOrder;
    private int virtualSku;
    private int baobanTopicId;
    private int subjectOrder;

    /**
     * Java serialization writes this list with the bean, so the list and its elements must be
     * serializable for that to succeed.
     */
    private List<SubjectVo> subjectRelation;
    private String selectedCoverUrl;
    private String skuCoverUrl;
    /**
     * Untyped slot for any object a caller attaches; serializing the bean throws
     * NotSerializableException if the object stored here is not Serializable.
     */
    private Object tag;

    public boolean isOpenedSpecialArea() {
        return openedSpecialArea;
    }

    public void setOpenedSpecialArea(boolean openedSpecialArea) {
        this.openedSpecialArea = openedSpecialArea;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Stores into the isSelected field; the getter for it is isSelected().
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public int getAreaState() {
        return areaState;
    }

    public void setAreaState(int areaState) {
        this.areaState = areaState;
    }

    public String getMeiQiaId() {
        return meiQiaId;
    }

    public void setMeiQiaId(String meiQiaId) {
        this.meiQiaId = meiQiaId;
    }

    public String getSelectedUrl() {
        return selectedUrl;
    }

    public void setSelectedUrl(String selectedUrl) {
        this.selectedUrl = selectedUrl;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public String getHomeIconUrl() {
        return homeIconUrl;
    }

    public void setHomeIconUrl(String homeIconUrl) {
        this.homeIconUrl = homeIconUrl;
    }

    public int getSkuOrder() {
        return skuOrder;
    }

    public void setSkuOrder(int skuOrder) {
        this.skuOrder = skuOrder;
    }

    public int getVirtualSku() {
        return virtualSku;
    }

    public void setVirtualSku(int virtualSku) {
        this.virtualSku = virtualSku;
    }

    public int getBaobanTopicId() {
        return baobanTopicId;
    }

    public void setBaobanTopicId(int baobanTopicId) {
        this.baobanTopicId = baobanTopicId;
    }

    public List<SubjectVo> getSubjectRelation() {
        return subjectRelation;
    }

    public void setSubjectRelation(List<SubjectVo> subjectRelation) {
        this.subjectRelation = subjectRelation;
    }

    public String getSkuCoverUrl() {
        return skuCoverUrl;
    }

    public void setSkuCoverUrl(String skuCoverUrl) {
        this.skuCoverUrl = skuCoverUrl;
    }

    public String getSelectedCoverUrl() {
        return selectedCoverUrl;
    }

    public void setSelectedCoverUrl(String selectedCoverUrl) {
        this.selectedCoverUrl = selectedCoverUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    /**
     * Returns the same sku field as getSku.
     */
    public int getSkuId() {
        return sku;
    }

    /**
     * Overwrites sku, so setSku and setSkuId replace each other's value and the last call wins.
     */
    public void setSkuId(int skuId) {
        this.sku = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public int getVirtualSkuId() {
        return virtualSkuId;
    }

    public void setVirtualSkuId(int virtualSkuId) {
        this.virtualSkuId = virtualSkuId;
    }

    public String getVirtualSkuName() {
        return virtualSkuName;
    }

    public void setVirtualSkuName(String virtualSkuName) {
        this.virtualSkuName = virtualSkuName;
    }


    public String getXiaoneng() {
        return xiaoneng;
    }

    public void setXiaoneng(String xiaoneng) {
        this.xiaoneng = xiaoneng;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getTopic() {
        return topic;
    }

    public void setTopic(int topic) {
        this.topic = topic;
    }

    public int getCategoryTeacher() {
        return categoryTeacher;
    }

    public void setCategoryTeacher(int categoryTeacher) {
        this.categoryTeacher = categoryTeacher;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getSubjectOrder() {
        return subjectOrder;
    }

    public void setSubjectOrder(int subjectOrder) {
        this.subjectOrder = subjectOrder;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * Never reads this instance's fields, so any BigMainBean can act as the comparator, for
     * example list.sort(anyBean). The result is descending: with subjectOrder 5 against 2 it
     * returns -1, so 5 sorts first. Null arguments throw NullPointerException.
     */
    @Override
    public int compare(BigMainBean o1, BigMainBean o2) {
        // Explicit comparisons avoid the int overflow that returning o2.subjectOrder -
        // o1.subjectOrder would cause for extreme values.
        if (o1.subjectOrder > o2.subjectOrder) {
            return -1;
        } else if (o1.subjectOrder < o2.subjectOrder) {
            return 1;
        } else {
            // Equal orders return 0, so a stable sort such as List.sort keeps tied beans in their
            // original order.
            return 0;
        }

    }
}
