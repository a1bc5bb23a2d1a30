/*
 * Serializable record of a user's last played video: ids, name, length, sku, play position and two
 * database keys, each read and written through accessors. toString prints every field except type,
 * and quotes the int fields vId and videoPlayLength as if they were strings.
 */
package duia.com.shejijun.bean;

import java.io.Serializable;

/**
 * 监听播放状态
 *
 */
public class LastVideoState implements Serializable{

	/**
	 * Set explicitly so that stored instances stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String type;
	private String userId;   //用户userId
	private String videoId;  //播放路径
	private int vId;        //视频id
	/**
	 * The length is text while the progress in videoPlayLength is an int, so comparing them means
	 * parsing the length first.
	 */
	private String videoLength;//视频长度
	private int videoPlayLength;//播放进度
	private String videoName;   //视频名字
	private String videoSKU;  //视频skuId
	private String lsVideoId;  	//数据记录的 videoId

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
	public int getvId() {
		return vId;
	}
	public void setvId(int vId) {
		this.vId= vId;
	}

	public String getVideoLength() {
		return videoLength;
	}
	public void setVideoLength(String videoLength) {
		this.videoLength = videoLength;
	}
	public int getVideoPlayLength() {
		return videoPlayLength;
	}
	public void setVideoPlayLength(int videoPlayLength) {
		this.videoPlayLength = videoPlayLength;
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

	public String getLsVideoId() {
		return lsVideoId;
	}

	public void setLsVideoId(String lsVideoId) {
		this.lsVideoId = lsVideoId;
	}

	@Override
	public String toString() {
		return "LastVideoState{" +
				"userId='" + userId + '\'' +
				", videoId='" + videoId + '\'' +
				", vId='" + vId + '\'' +
				", videoLength='" + videoLength + '\'' +
				", videoPlayLength='" + videoPlayLength + '\'' +
				", videoName='" + videoName + '\'' +
				", videoSKU='" + videoSKU + '\'' +
                ", lsVideoId='" + lsVideoId + '\'' +
                ", lsUuId='" + lsUuId + '\'' +
				'}';
	}

    /**
     * Declared after toString, which still includes it because field order in the source doesn't
     * matter.
     */
    private String lsUuId;       // 对应数据库中 用来判断视频唯一的id。

    public String getLsUuId() {
        return lsUuId;
    }

    public void setLsUuId(String lsUuId) {
        this.lsUuId = lsUuId;
    }
}
