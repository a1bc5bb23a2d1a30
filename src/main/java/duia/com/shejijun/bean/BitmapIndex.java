package duia.com.shejijun.bean;

/**
 * A picture waiting to be placed on the picture wall: its index in the list, its address and the
 * size it is shown at.
 */
public class BitmapIndex {
    private final int index;
    private final String imgUrl;
    private final int width;
    private final int height;

    public BitmapIndex(int index, String imgUrl, int width, int height) {
        this.index = index;
        this.imgUrl = imgUrl;
        this.width = width;
        this.height = height;
    }

    public int getIndex() {
        return index;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
