/*
 * Holds a list row's download state and watch state as text. Each has a getter and setter, and
 * toString prints both.
 */
package duia.com.shejijun.bean;

/**
 * 多倍速 下载界面设计
 */
public class ListViewState {
	private String downloadState;
	private String watchSatet;

	public String getDownloadState() {
		return downloadState;
	}

	public void setDownloadState(String downloadState) {
		this.downloadState = downloadState;
	}

	public String getWatchSatet() {
		return watchSatet;
	}

	public void setWatchSatet(String watchSatet) {
		this.watchSatet = watchSatet;
	}

	@Override
	public String toString() {
		return "ListViewState{" +
				"downloadState='" + downloadState + '\'' +
				", watchSatet='" + watchSatet + '\'' +
				'}';
	}
}
