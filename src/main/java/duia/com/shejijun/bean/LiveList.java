/*
 * Mutable holder for one live video entry. It has seventeen fields, all text except the int
 * states, each with a getter and setter. toString prints all of them after a
 * LiveList++++++++++++++++ prefix.
 */
package duia.com.shejijun.bean;

/**
 * 新版  直播视频Java聚合bean
 */
public class LiveList {
	/**
	 * Text here, unlike the int type in ListEntity, so moving values between the two needs
	 * parsing.
	 */
	private String type;
	private String description;
	private String startTime;
	private String endTime;
    private String courseId;//点击进入需要转向该连接处
	private String title;
	/**
	 * The only numeric field.
	 */
	private int states;
	/**
	 * Kept as text, so any date arithmetic needs parsing by the caller.
	 */
	private String rightDate;
	private String liveId;
	private String teacherName;
	private String skuName;
	private String classesId;
    private String tomorrow;
	private String picMin;
	private String picMax;
	private String picTeacher;
	/**
	 * A String separate from liveId and courseId; the class never checks that any of them is set.
	 */
	private String id;


	/**
	 * Getters return fields as stored, and null for anything never set.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getStates() {
		return states;
	}

	public void setStates(int states) {
		this.states = states;
	}

	public String getRightDate() {
		return rightDate;
	}

	public void setRightDate(String rightDate) {
		this.rightDate = rightDate;
	}

	public String getLiveId() {
		return liveId;
	}

	public void setLiveId(String liveId) {
		this.liveId = liveId;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getSkuName() {
		return skuName;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}

	public String getClassesId() {
		return classesId;
	}

	public void setClassesId(String classesId) {
		this.classesId = classesId;
	}

	public String getTomorrow() {
		return tomorrow;
	}

	public void setTomorrow(String tomorrow) {
		this.tomorrow = tomorrow;
	}

	public String getPicMin() {
		return picMin;
	}

	public void setPicMin(String picMin) {
		this.picMin = picMin;
	}

	public String getPicMax() {
		return picMax;
	}

	public void setPicMax(String picMax) {
		this.picMax = picMax;
	}

	public String getPicTeacher() {
		return picTeacher;
	}

	public void setPicTeacher(String picTeacher) {
		this.picTeacher = picTeacher;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Unset fields print as 'null', and states is quoted like the text fields, so a fresh object
	 * shows states='0' and id='null'.
	 */
	@Override
	public String toString() {
		return "LiveList++++++++++++++++{" +
				"type='" + type + '\'' +
				", description='" + description + '\'' +
				", startTime='" + startTime + '\'' +
				", endTime='" + endTime + '\'' +
				", courseId='" + courseId + '\'' +
				", title='" + title + '\'' +
				", states='" + states + '\'' +
				", rightDate='" + rightDate + '\'' +
				", liveId='" + liveId + '\'' +
				", teacherName='" + teacherName + '\'' +
				", skuName='" + skuName + '\'' +
				", classesId='" + classesId + '\'' +
				", tomorrow='" + tomorrow + '\'' +
				", picMin='" + picMin + '\'' +
				", picMax='" + picMax + '\'' +
				", picTeacher='" + picTeacher + '\'' +
				", id='" + id + '\'' +
				'}';
	}
}
