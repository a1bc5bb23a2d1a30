/*
 * Mutable holder for the parameters of one file download: retry count, two int flags for resuming
 * and renaming, the file's name, save path and download URL, progress, two separate state ints, a
 * user tag and the file length. Fields are package-private, so classes in this package can reach
 * them directly as well as through the accessors. Nothing is validated; every setter stores
 * exactly what it is given, including null strings and any int value.
 */
package duia.com.shejijun.db;

/**
 * lecloud 文件下载时的一些参数
 * 
 */
public class LeDownloadInfo {
	/**
	 * 用户设置的重试次数，当文件下载失败时的重试次数
	 */
	int retryCount;
	/**
	 * 用于标识是否允许断点续传，非0即1的属性值
	 */
	int autoResume;
	/**
	 * 文件的名称
	 */
	String fileName;
	/**
	 * 视频ID，用于关联文件与视频
	 */
	String vu;
	/**
	 * 该文件在SD卡中的存放位置
	 */
	String fileSavePath;
	/**
	 * 文件下载的进度
	 */
	int progress;
	/**
	 * 用于标识是否在下载前允许重命名，非0即1的属性值
	 */
	int autoRename;
	/**
	 * 文件获取到的下载地址
	 */
	String downloadUrl;
	/**
	 * 下载状态
	 */
	int state;
	/**
	 *  该字段表示该文件是否已下载完成
	 */
	int downloadState;
	/**
	 * 用户标识
	 */
	String uu;
	/**
	 * 文件的大小
	 */
	int fileLength;
	
	/**
	 * The getters and setters below are plain field reads and writes with no side effects.
	 */
	public int getRetryCount() {
		return retryCount;
	}
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}
	public int getAutoResume() {
		return autoResume;
	}
	public void setAutoResume(int autoResume) {
		this.autoResume = autoResume;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getVu() {
		return vu;
	}
	public void setVu(String vu) {
		this.vu = vu;
	}
	public String getFileSavePath() {
		return fileSavePath;
	}
	public void setFileSavePath(String fileSavePath) {
		this.fileSavePath = fileSavePath;
	}
	public int getProgress() {
		return progress;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}
	public int getAutoRename() {
		return autoRename;
	}
	public void setAutoRename(int autoRename) {
		this.autoRename = autoRename;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public int getDownloadState() {
		return downloadState;
	}
	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}
	public String getUu() {
		return uu;
	}
	public void setUu(String uu) {
		this.uu = uu;
	}
	public int getFileLength() {
		return fileLength;
	}
	public void setFileLength(int fileLength) {
		this.fileLength = fileLength;
	}
	@Override
	public String toString() {
		// Built by string concatenation, so null string fields print as the text null inside the
		// quotes, e.g. fileSavePath='null', while the int fields print as bare numbers.
		return "LeDownloadInfo{" +
				"retryCount=" + retryCount +
				", autoResume=" + autoResume +
				", fileName='" + fileName + '\'' +
				", vu='" + vu + '\'' +
				", fileSavePath='" + fileSavePath + '\'' +
				", progress=" + progress +
				", autoRename=" + autoRename +
				", downloadUrl='" + downloadUrl + '\'' +
				", state=" + state +
				", downloadState=" + downloadState +
				", uu='" + uu + '\'' +
				", fileLength=" + fileLength +
				'}';
	}
}
