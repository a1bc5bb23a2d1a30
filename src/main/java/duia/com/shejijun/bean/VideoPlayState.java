/*
 * Holds one user's saved state for one video as a plain bean: ids, media URLs, lengths and sizes,
 * play position text, a watched flag, download status and subject. The xUtils DbUtils layer maps
 * it to the VideoPlayState table through its @Table and @Column annotations. Each field is bound
 * to a column of the same name, so changing a column string stops rows already stored from being
 * read into that field. Apart from id and isWatch every value is a String, even lengths and sizes,
 * so any numeric use has to parse them first. Serializable lets an instance go through Java
 * serialization as a whole.
 */
package duia.com.shejijun.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * The table name is what the mapper reads and writes, so changing it points every query at a
 * different table.
 */
@Table(name = "VideoPlayState")
public class VideoPlayState implements Serializable {
    @Column(column = "id")
    private int id;
    @Column(column = "userId")
    private String userId;
    @Column(column = "videoId")
    private String videoId;
    @Column(column = "videoLength")
    private String videoLength;
    @Column(column = "pptUrl")
    private String pptUrl;
    @Column(column = "videoSize")
    private String videoSize;
    @Column(column = "videoName")
    private String videoName;
    @Column(column = "videoUrl")
    private String videoUrl;
    @Column(column = "videoPlayLength")
    private String videoPlayLength;
    /**
     * Stored as a boolean here, while VideoState keeps the same flag as a String, so copying
     * between the two beans needs a conversion.
     */
    @Column(column = "isWatch")
    private boolean isWatch;
    @Column(column = "downloadState")
    private String downloadState;
    @Column(column = "videoSubject")
    private String videoSubject;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getPptUrl() {
        return pptUrl;
    }

    public void setPptUrl(String pptUrl) {
        this.pptUrl = pptUrl;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoPlayLength() {
        return videoPlayLength;
    }

    public void setVideoPlayLength(String videoPlayLength) {
        this.videoPlayLength = videoPlayLength;
    }

    /**
     * The boolean pair is named isWatch()/setWatch() rather than getIsWatch()/setIsWatch(), which
     * is the form boolean bean accessors take.
     */
    public boolean isWatch() {
        return isWatch;
    }

    public void setWatch(boolean watch) {
        isWatch = watch;
    }

    public String getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(String downloadState) {
        this.downloadState = downloadState;
    }

    public String getVideoSubject() {
        return videoSubject;
    }

    public void setVideoSubject(String videoSubject) {
        this.videoSubject = videoSubject;
    }

    /**
     * Takes every column in declaration order and stores the arguments as given, with no checks,
     * so nulls pass straight through.
     */
    public VideoPlayState(int id, String userId, String videoId, String videoLength, String pptUrl, String videoSize, String videoName, String videoUrl, String videoPlayLength, boolean isWatch, String downloadState, String videoSubject) {
        this.id = id;
        this.userId = userId;
        this.videoId = videoId;
        this.videoLength = videoLength;
        this.pptUrl = pptUrl;
        this.videoSize = videoSize;
        this.videoName = videoName;
        this.videoUrl = videoUrl;
        this.videoPlayLength = videoPlayLength;
        this.isWatch = isWatch;
        this.downloadState = downloadState;
        this.videoSubject = videoSubject;
    }

    /**
     * Leaves strings null, id 0 and isWatch false; reflection-based mappers that build an instance
     * first and fill it afterwards rely on this constructor.
     */
    public VideoPlayState() {
    }

    /**
     * Prints all twelve fields for debugging; null strings appear as null, and downloadState is
     * printed without the quotes the other strings get.
     */
    @Override
    public String toString() {
        return "VideoPlayState{" +
                "id=" + id +
                ", userId='" + userId + '\'' +
                ", videoId='" + videoId + '\'' +
                ", videoLength='" + videoLength + '\'' +
                ", pptUrl='" + pptUrl + '\'' +
                ", videoSize='" + videoSize + '\'' +
                ", videoName='" + videoName + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", videoPlayLength='" + videoPlayLength + '\'' +
                ", isWatch=" + isWatch +
                ", downloadState=" + downloadState +
                ", videoSubject='" + videoSubject + '\'' +
                '}';
    }
}
