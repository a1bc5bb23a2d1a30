/*
 * Holds one entry of a live-class listing as plain mutable state. Every field starts at Java's
 * default, which is null for the strings and the list and 0 for rightDate and skuId, and changes
 * only through its own setter. Most values, including the ids and the start and end times, are
 * kept as strings that nothing here parses or checks, so callers must convert and validate them.
 * toString prints every field, with nested ListEntity items shown through their own toString.
 */
package duia.com.shejijun.bean;

import java.util.List;

public class LivingListNew {

    private String tomorrow;
    private String picTeacher;
    private String liveId;
    private String desc7;
    private String skuName;
    private String states;
    private String desc8;

    /**
     * setList stores the reference it is given and getList returns that same reference, so a
     * caller's later change to the list is also seen by this object. It stays null until setList
     * runs.
     */
    private List<ListEntity> list;
    private String desc6;
    private String courseId;
    private String type;
    /**
     * Stored as raw text, as startTime is, and nothing here compares the two, so an end earlier
     * than the start is accepted.
     */
    private String endTime;//直播结束
    private String teacherName;
    private String picMin;
    /**
     * rightDate is the one long field here. It reads 0 until setRightDate runs, so an unset value
     * cannot be told from a real 0.
     */
    private long rightDate;
    private String id;
    private String startTime;//直播开始
    private String picMax;
    private String title;
    private String description;
    private String classesId;
    private String picMaxBase;
    /**
     * skuId is an int while skuName and the other ids are strings, so an id that arrives as text
     * must be converted before setSkuId. Its unset value is 0.
     */
    private int skuId;
    private String teacherId;

    /**
     * The setters and getters below only write and read their field, so null or empty strings are
     * stored and returned as given.
     */
    public void setTomorrow(String tomorrow) {
        this.tomorrow = tomorrow;
    }

    public void setPicTeacher(String picTeacher) {
        this.picTeacher = picTeacher;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setDesc7(String desc7) {
        this.desc7 = desc7;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public void setStates(String states) {
        this.states = states;
    }

    public void setDesc8(String desc8) {
        this.desc8 = desc8;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public void setDesc6(String desc6) {
        this.desc6 = desc6;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setPicMin(String picMin) {
        this.picMin = picMin;
    }

    public void setRightDate(long rightDate) {
        this.rightDate = rightDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setPicMax(String picMax) {
        this.picMax = picMax;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setClassesId(String classesId) {
        this.classesId = classesId;
    }

    public void setPicMaxBase(String picMaxBase) {
        this.picMaxBase = picMaxBase;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTomorrow() {
        return tomorrow;
    }

    public String getPicTeacher() {
        return picTeacher;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getDesc7() {
        return desc7;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getStates() {
        return states;
    }

    public String getDesc8() {
        return desc8;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public String getDesc6() {
        return desc6;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getType() {
        return type;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getPicMin() {
        return picMin;
    }

    public long getRightDate() {
        return rightDate;
    }

    public String getId() {
        return id;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getPicMax() {
        return picMax;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getClassesId() {
        return classesId;
    }

    public String getPicMaxBase() {
        return picMaxBase;
    }

    public int getSkuId() {
        return skuId;
    }

    public String getTeacherId() {
        return teacherId;
    }


    /**
     * Wraps each string field in single quotes and prints list, rightDate and skuId bare. On a
     * fresh object, for example, the output starts with "LivingListNew{tomorrow='null'" and
     * contains "rightDate=0" and "skuId=0", so a quoted 'null' marks an unset string and '' marks
     * an empty one.
     */
    @Override
    public String toString() {
        return "LivingListNew{" +
                "tomorrow='" + tomorrow + '\'' +
                ", picTeacher='" + picTeacher + '\'' +
                ", liveId='" + liveId + '\'' +
                ", desc7='" + desc7 + '\'' +
                ", skuName='" + skuName + '\'' +
                ", states='" + states + '\'' +
                ", desc8='" + desc8 + '\'' +
                ", list=" + list +
                ", desc6='" + desc6 + '\'' +
                ", courseId='" + courseId + '\'' +
                ", type='" + type + '\'' +
                ", endTime='" + endTime + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", picMin='" + picMin + '\'' +
                ", rightDate=" + rightDate +
                ", id='" + id + '\'' +
                ", startTime='" + startTime + '\'' +
                ", picMax='" + picMax + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", classesId='" + classesId + '\'' +
                ", picMaxBase='" + picMaxBase + '\'' +
                ", skuId=" + skuId +
                ", teacherId='" + teacherId + '\'' +
                '}';
    }
}
