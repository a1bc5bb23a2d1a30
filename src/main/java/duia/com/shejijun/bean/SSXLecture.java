/*
 * Maps a chapter-and-lecture record onto the "SSXLecture" table with xUtils annotations and keeps
 * every column as a string, including id, courseId, chapterOrder and lectureNum. The accessors
 * store and return values unchanged.
 */
package duia.com.shejijun.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "SSXLecture")
public class SSXLecture {

	@Column(column = "type")
	private String type;
	@Column(column = "courseId")
	private String courseId;
	/**
	 * lectures and questions are single strings here, while Video.Chapters holds its lectures as a
	 * list. Any nested data has to be turned into text before it is stored in these columns.
	 */
	@Column(column = "lectures")
	private String lectures;
	/**
	 * chapterOrder is text, so comparing it as a string puts "10" before "9". To order chapters by
	 * number, convert the value first.
	 */
	@Column(column = "chapterOrder")
	private String chapterOrder;
	@Column(column = "chapterName")
	private String chapterName;
	@Column(column = "pptUrl")
	private String pptUrl;
	@Column(column = "lectureNum")
	private String lectureNum;
	@Column(column = "chapterDesc")
	private String chapterDesc;
	@Column(column = "questions")
	private String questions;
	@Column(column = "id")
	private String id;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getLectures() {
		return lectures;
	}

	public void setLectures(String lectures) {
		this.lectures = lectures;
	}

	public String getChapterOrder() {
		return chapterOrder;
	}

	public void setChapterOrder(String chapterOrder) {
		this.chapterOrder = chapterOrder;
	}

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public String getPptUrl() {
		return pptUrl;
	}

	public void setPptUrl(String pptUrl) {
		this.pptUrl = pptUrl;
	}

	public String getLectureNum() {
		return lectureNum;
	}

	public void setLectureNum(String lectureNum) {
		this.lectureNum = lectureNum;
	}

	public String getChapterDesc() {
		return chapterDesc;
	}

	public void setChapterDesc(String chapterDesc) {
		this.chapterDesc = chapterDesc;
	}

	public String getQuestions() {
		return questions;
	}

	public void setQuestions(String questions) {
		this.questions = questions;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Prints all ten fields in single quotes, so an unset field shows as 'null'.
	 */
	@Override
	public String toString() {
		return "SSXLecture{" +
				"type='" + type + '\'' +
				", courseId='" + courseId + '\'' +
				", lectures='" + lectures + '\'' +
				", chapterOrder='" + chapterOrder + '\'' +
				", chapterName='" + chapterName + '\'' +
				", pptUrl='" + pptUrl + '\'' +
				", lectureNum='" + lectureNum + '\'' +
				", chapterDesc='" + chapterDesc + '\'' +
				", questions='" + questions + '\'' +
				", id='" + id + '\'' +
				'}';
	}
}
