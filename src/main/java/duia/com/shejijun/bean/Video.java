/*
 * Mirrors a nested response. The outer Video holds a state code, stateInfo and a resInfo, which
 * carries one Course and a list of Chapters, and each chapter in turn lists its Lectures. All
 * fields are public and set directly, with no accessors. The nested classes are inner rather than
 * static, so creating one in code needs an enclosing Video instance, as in video.new Course().
 */
package duia.com.shejijun.bean;

import java.util.List;

public class Video {

	public ResInfo resInfo;
	public int state;
	public String stateInfo;

	public class ResInfo {
		public Course course;
		public List<Chapters> chapters;
	}

	public class Course {
		public int id;
		public String title;
		public String subtitle;
		public String authorPic;
		public String authorName;
		public String authorHeadline;
		public String summary;
		public String coverUrl;
		public String price;
		public float tempPrice;
		public String weixinImgUrl;
		public String qqImgUrl;
		public String videoUrl;
		public String videoId;
		public int score;
		public int scoreNum;
		public int studentsNum;
		public int category;
		public String categoryName;
		public int series;
		public int userid;
		public String adPicture;
		public String adHref;
		public int level;
		public String lectureNum;
		public String orderIndex;
		public String keywords;
		public String qqKey;
		public String qqTitle;
		public String qqDescribe;
		public int type;
		public String createDate;
		public String updateDate;
		public int publishState;
		public String publishTime;
		public String publishCancelTime;
		public String isSelect;
		public String sortSummary;
		public String dicName;
		public String dicShort;
		public String lectureid;
	}

	public class Chapters {
		public int id;
		public String chapterName;
		public String chapterDesc;
		public String lectureNum;
		public String questions;
		/**
		 * chapterOrder and courseId are ints here, unlike the string columns of SSXLecture, so
		 * copying values between the two needs a conversion.
		 */
		public int chapterOrder;
		public int courseId;
		public List<Lecture> lectures;
	}

	public class Lecture {
		public int id;
		public int chapterId;
		public int courseId;
		public String publishDate;
		public int userId;
		public int publishState;
		public int lectureOrder;
		public String lectureName;
		public String lectureDesc;
		public int lectureType;
		public String videoUrl;
		public String pptUrl;
		public String videoId;
		public int costType;
		public int studyState;
		public String lectureVideoUrl;
		public String lectureConverswfUrl;
		public String lecturePptUrl;
		public String lectureMaterialUrl;
		public String fileTitle;
		public String videoOtherUrl;
		public String videoLength;
		public String videoSize;
		public String lecturePptPagenum;
		public int studyNum;
		public String converTime;
		public String lsVideoId;
		public String lsUuId;
		public String converFailNum;
		public int lectureContentType;
		public String quizNum;

		/**
		 * items is a raw List, so its element type is not checked, and every element read from it
		 * is an Object that must be cast.
		 */
		public List items;
	}
}
