/*
 * Holds a state, its text and a list of ResInfo chapter entries. ResInfo is non-static, so each
 * instance needs an enclosing BigLecture.
 */
package duia.com.shejijun.bean;

import java.util.List;

public class BigLecture {
    public int state;
    public String stateInfo;
    public List<ResInfo> resInfo;

    public class ResInfo {
        public String lectureNum;
        public String courseId;
        public String lectures;
        public String questions;
        public String pptUrl;
        public int chapterOrder;
        public String chapterName;
        public int id;
        public String chapterDesc;
    }

}
