/*
 * Mutable record of one cached video: owner, subject, local database id, server video id, title,
 * size, video and lecture paths, download state and storage paths. Each field is read and written
 * through a getter and setter pair.
 */
package duia.com.shejijun.bean;

/**
 *缓存介绍类
 */
public class CachedShow {
    private String userId;
    private String videoSubject;
    private int  db_video_id;   //对应数据库一条记录 也是对应视频的id
    private String videoId;  //对应服务器视频id 多倍速的时候就是尊视频id
    private String title;
    private String size;
    private String videoPath;
    private String lecturePath;
    /**
     * Kept as text, not as a number or enum, so callers compare state values as strings.
     */
    private String downloadState;
    /**
     * newfilePath and filePath are separate fields with their own setters; setting one leaves the
     * other unchanged.
     */
    private String newfilePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    private String filePath;
    /**
     * A String, not a boolean; it holds whatever text callers store.
     */
    private String is_save_sd ;

    public String getIs_save_sd() {
        return is_save_sd;
    }

    public void setIs_save_sd(String is_save_sd) {
        this.is_save_sd = is_save_sd;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVideoSubject() {
        return videoSubject;
    }

    public void setVideoSubject(String videoSubject) {
        this.videoSubject = videoSubject;
    }

    public int getDb_video_id() {
        return db_video_id;
    }

    /**
     * db_video_id is an int while videoId is a String, so the local record id and the server id
     * can't be swapped without a type error.
     */
    public void setDb_video_id(int db_video_id) {
        this.db_video_id = db_video_id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSize() {
        return size;
    }

    /**
     * The size is stored as given, with no unit conversion or check.
     */
    public void setSize(String size) {
        this.size = size;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getLecturePath() {
        return lecturePath;
    }

    public void setLecturePath(String lecturePath) {
        this.lecturePath = lecturePath;
    }

    public String getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(String downloadState) {
        this.downloadState = downloadState;
    }

    public String getNewfilePath() {
        return newfilePath;
    }

    public void setNewfilePath(String newfilePath) {
        this.newfilePath = newfilePath;
    }

    /**
     * Leaves out filePath, newfilePath and is_save_sd, so two objects can print the same and still
     * differ in those fields.
     */
    @Override
    public String toString() {
        return "CachedShow{" +
               "userId='" + userId + '\'' +
               ", videoSubject='" + videoSubject + '\'' +
               ", db_video_id=" + db_video_id +
               ", videoId='" + videoId + '\'' +
               ", title='" + title + '\'' +
               ", size='" + size + '\'' +
               ", videoPath='" + videoPath + '\'' +
               ", lecturePath='" + lecturePath + '\'' +
               ", downloadState='" + downloadState + '\'' +
               '}';
    }

}
