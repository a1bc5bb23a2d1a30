// Stand-in for xUtils 2 (com.lidroid.xutils), which no reachable registry serves: a width and height in pixels that a loaded bitmap is kept within.
package com.lidroid.xutils.bitmap.core;

public class BitmapSize {

    private final int width;
    private final int height;

    public BitmapSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** This size divided by factor (at least 1 pixel each way). */
    public BitmapSize scaleDown(int factor) {
        return new BitmapSize(Math.max(1, width / factor), Math.max(1, height / factor));
    }
}
