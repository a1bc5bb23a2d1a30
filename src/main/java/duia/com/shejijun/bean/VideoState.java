/*
 * Carries the same video fields as the persisted play-state bean, but without an id and without
 * database annotations, and keeps every value, including the watched flag, as a String. It is a
 * plain holder with getters, setters, an all-fields constructor and a debug toString. Nothing in
 * it converts or validates values, so code filling it from typed data has to turn booleans and
 * numbers into strings itself.
 */
package duia.com.shejijun.bean;

public class VideoState {
    private String userId;
    private String videoId;
    private String videoLength;
    private String pptUrl;
    private String videoSize;
    private String videoName;
    private String videoUrl;
    private String videoPlayLength;
    /**
     * Watched flag as text; the annotated bean holds the same flag as a boolean, so values must be
     * converted when moving between them.
     */
    private String isWatch;
    private String downloadState;
    private String videoSubject;

    /**
     * Accessors follow the String property name, getIsWatch/setIsWatch, unlike the boolean
     * isWatch()/setWatch() pair in the annotated bean.
     */
    public String getIsWatch() {
        return isWatch;
    }

    public void setIsWatch(String isWatch) {
        this.isWatch = isWatch;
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
     * Arguments follow field order and are stored exactly as passed; there is no id parameter
     * because this class has no id field.
     */
    public VideoState(String userId, String videoId, String videoLength, String pptUrl, String videoSize, String videoName, String videoUrl, String videoPlayLength, String isWatch, String downloadState, String videoSubject) {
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
     * Leaves every field null, for callers that fill the object through its setters.
     */
    public VideoState() {
    }

    /**
     * The printed label is VideoPlayState, so log lines from both beans look alike; isWatch and
     * downloadState appear without quotes.
     */
    @Override
    public String toString() {
        return "VideoPlayState{" +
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
