/*
 * Mutable holder for one list item, with some fields for live use: teacher, pictures, sku, course,
 * class and live ids, times, states and descriptions. There is a setter and a getter for every
 * field, and toString prints all of them.
 */
package duia.com.shejijun.bean;

public class ListEntity {
	private String tomorrow;    // 直播使用  时间 即明天
	private String picTeacher;
	private String liveId;
	/**
	 * desc6, desc7 and desc8 are separate text fields with no shared handling.
	 */
	private String desc7;
	private String skuName;
	private int states;
	private String desc8;
	/**
	 * A single String, not a collection.
	 */
	private String list;
	private String desc6;
	private String courseId;
	/**
	 * An int here but a String in LiveList, so moving values between the two needs a conversion.
	 */
	private int type;
	/**
	 * startTime and endTime are kept as text; this class never parses them.
	 */
	private String endTime;
	private String teacherName;
	private String picMin;
	/**
	 * A long here but a String in LiveList.
	 */
	private long rightDate;
	/**
	 * An int here but a String in LiveList.
	 */
	private int id;
	private String startTime;
	private String picMax;
	private String title;
	private String description;
	private String classesId;
	private String picMaxBase;
	/**
	 * skuId and teacherId are ints, while courseId, classesId and liveId are Strings.
	 */
	private int skuId;
	private int teacherId;


	/**
	 * Setters assign values as given, with no check, trim or null guard.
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

	public void setStates(int states) {
		this.states = states;
	}

	public void setDesc8(String desc8) {
		this.desc8 = desc8;
	}

	public void setList(String list) {
		this.list = list;
	}

	public void setDesc6(String desc6) {
		this.desc6 = desc6;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public void setType(int type) {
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

	public void setId(int id) {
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

	public void setTeacherId(int teacherId) {
		this.teacherId = teacherId;
	}



	/**
	 * Getters return fields as stored: null for text that was never set, 0 for numbers.
	 */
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

	public int getStates() {
		return states;
	}

	public String getDesc8() {
		return desc8;
	}

	public String getList() {
		return list;
	}

	public String getDesc6() {
		return desc6;
	}

	public String getCourseId() {
		return courseId;
	}

	public int getType() {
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

	public int getId() {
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

	public int getTeacherId() {
		return teacherId;
	}

	/**
	 * Built by string concatenation, so an unset text field prints as 'null' inside quotes, for
	 * example tomorrow='null', and unset numbers print as 0.
	 */
	@Override
	public String toString() {
		return "ListEntity{" +
				"tomorrow='" + tomorrow + '\'' +
				", picTeacher='" + picTeacher + '\'' +
				", liveId='" + liveId + '\'' +
				", desc7='" + desc7 + '\'' +
				", skuName='" + skuName + '\'' +
				", states=" + states +
				", desc8='" + desc8 + '\'' +
				", list='" + list + '\'' +
				", desc6='" + desc6 + '\'' +
				", courseId='" + courseId + '\'' +
				", type=" + type +
				", endTime='" + endTime + '\'' +
				", teacherName='" + teacherName + '\'' +
				", picMin='" + picMin + '\'' +
				", rightDate=" + rightDate +
				", id=" + id +
				", startTime='" + startTime + '\'' +
				", picMax='" + picMax + '\'' +
				", title='" + title + '\'' +
				", description='" + description + '\'' +
				", classesId='" + classesId + '\'' +
				", picMaxBase='" + picMaxBase + '\'' +
				", skuId=" + skuId +
				", teacherId=" + teacherId +
				'}';
	}






}
