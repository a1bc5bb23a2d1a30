package duia.com.shejijun.bean;

/**
 * One row of videosendques: whether a user has asked a question on a video.
 */
public class VideoSendQues {
	private String userId;
	private String videoId;
	private String vId;
	private String videoName;
	private String videoSKU;
	private String isSendQues;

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

	public String getvId() {
		return vId;
	}

	public void setvId(String vId) {
		this.vId = vId;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public String getVideoSKU() {
		return videoSKU;
	}

	public void setVideoSKU(String videoSKU) {
		this.videoSKU = videoSKU;
	}

	public String getIsSendQues() {
		return isSendQues;
	}

	public void setIsSendQues(String isSendQues) {
		this.isSendQues = isSendQues;
	}
}
