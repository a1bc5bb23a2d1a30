/*
 * Describes one picture in a category listing and is stored in the "PicCategoriesList" table
 * through xUtils annotations, with each field going to the column of the same name. It holds ids,
 * pixel width and height, a URL, a title, two like-related ints and four counters kept as long. An
 * object can be built empty and filled through setters, or filled in one step by the
 * twelve-argument constructor. Being Serializable lets it be passed whole.
 */
package duia.com.shejijun.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * It has the same column names as PicMyLikeList but maps to its own table, so rows written through
 * one class are not read through the other.
 */
@Table(name = "PicCategoriesList")
public class PicCategoriesList extends BaseEntityAuto implements Serializable {
    @Column(column = "categoryId")
    private int categoryId;
    /**
     * downloadCount, likeCount, shareCount and viewCount are long, so counts above the int range
     * still fit. Each reads 0 until set.
     */
    @Column(column = "downloadCount")
    private long downloadCount;
    @Column(column = "isLike")
    private int isLike;
    @Column(column = "likeCount")
    private long likeCount;
    @Column(column = "pictureHeight")
    private int pictureHeight;
    @Column(column = "pictureId")
    private int pictureId;
    @Column(column = "pictureUrl")
    private String pictureUrl;
    @Column(column = "pictureWidth")
    private int pictureWidth;
    @Column(column = "shareCount")
    private long shareCount;
    @Column(column = "title")
    private String title;
    @Column(column = "viewCount")
    private long viewCount;
    /**
     * ifLikeType is a separate int from isLike. The constructor takes it as its last argument, and
     * toString leaves it out.
     */
    @Column(column = "ifLikeType")
    private int ifLikeType;

    public PicCategoriesList() {
    }

    public int getIfLikeType() {
        return ifLikeType;
    }

    public void setIfLikeType(int ifLikeType) {
        this.ifLikeType = ifLikeType;
    }

    /**
     * Prints eleven of the twelve columns, leaving out ifLikeType. Two objects that differ only in
     * ifLikeType therefore print the same.
     */
    @Override
    public String toString() {
        return "PicCategoriesList{" +
                "categoryId=" + categoryId +
                ", downloadCount=" + downloadCount +
                ", isLike=" + isLike +
                ", likeCount=" + likeCount +
                ", pictureHeight=" + pictureHeight +
                ", pictureId=" + pictureId +
                ", pictureUrl='" + pictureUrl + '\'' +
                ", pictureWidth=" + pictureWidth +
                ", shareCount=" + shareCount +
                ", title='" + title + '\'' +
                ", viewCount=" + viewCount +
                '}';
    }

    /**
     * The arguments follow the order in which the fields are declared. Neighbours such as
     * pictureHeight and pictureId are both int, so swapping them still compiles but stores the
     * wrong values. For example, new PicCategoriesList(3, 10, 1, 5, 800, 42, url, 600, 2, "t", 99,
     * 0) gives pictureHeight 800, pictureId 42 and pictureWidth 600.
     */
    public PicCategoriesList(int categoryId, long downloadCount, int isLike, long likeCount, int pictureHeight, int pictureId, String pictureUrl, int pictureWidth, long shareCount, String title, long viewCount, int ifLikeType) {
        this.categoryId = categoryId;
        this.downloadCount = downloadCount;
        this.isLike = isLike;
        this.likeCount = likeCount;
        this.pictureHeight = pictureHeight;
        this.pictureId = pictureId;
        this.pictureUrl = pictureUrl;
        this.pictureWidth = pictureWidth;
        this.shareCount = shareCount;
        this.title = title;
        this.viewCount = viewCount;
        this.ifLikeType = ifLikeType;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public long getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(long downloadCount) {
        this.downloadCount = downloadCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public int getPictureHeight() {
        return pictureHeight;
    }

    public void setPictureHeight(int pictureHeight) {
        this.pictureHeight = pictureHeight;
    }

    public int getPictureId() {
        return pictureId;
    }

    public void setPictureId(int pictureId) {
        this.pictureId = pictureId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public int getPictureWidth() {
        return pictureWidth;
    }

    public void setPictureWidth(int pictureWidth) {
        this.pictureWidth = pictureWidth;
    }

    public long getShareCount() {
        return shareCount;
    }

    public void setShareCount(long shareCount) {
        this.shareCount = shareCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getViewCount() {
        return viewCount;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }
}
