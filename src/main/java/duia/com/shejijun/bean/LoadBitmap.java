/*
 * Carries an image index, a source number and a URL as a Serializable value. getImg and setImg are
 * a second pair of accessors on the same imgIndex field, so a write through either pair is seen by
 * both.
 */
package duia.com.shejijun.bean;

import java.io.Serializable;

public class LoadBitmap implements Serializable {
	private int imgIndex;
	private int source;
	private String url;

	public int getImgIndex() {
		return imgIndex;
	}

	public void setImgIndex(int imgIndex) {
		this.imgIndex = imgIndex;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public int getImg() {
		return imgIndex;
	}

	public void setImg(int img) {
		this.imgIndex = img;
	}

	@Override
	public String toString() {
		return "LoadBitmap{" +
				", imgIndex=" + imgIndex +
				", source=" + source +
				", url='" + url + '\'' +
				'}';
	}

	public LoadBitmap() {
	}

	/**
	 * Sets all three fields at once. The no-argument constructor leaves them at 0, 0 and null.
	 */
	public LoadBitmap(int img, int source, String url) {
		super();
		this.imgIndex = img;
		this.source = source;
		this.url = url;
	}


}
