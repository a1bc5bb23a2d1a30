/*
 * Describes one liked picture with the same twelve columns as PicCategoriesList, stored in the
 * separate "PicMyLikeList" table through xUtils annotations. Each field goes to the column of the
 * same name and is read and written through plain accessors with no checks. An object can be built
 * empty or filled in one step by the twelve-argument constructor. Being Serializable lets it be
 * passed whole.
 */
package duia.com.shejijun.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * It extends BaseEntityNoAuto, while PicCategoriesList extends BaseEntityAuto. Otherwise the
 * column layout is identical, so values can be copied field by field between the two classes with
 * no conversion.
 */
@Table(name = "PicMyLikeList")
public class PicMyLikeList extends BaseEntityNoAuto implements Serializable {
    @Column(column = "categoryId")
    private int categoryId;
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
    /**
     * shareCount, like the other counters, is a long and reads 0 until set. pictureId and
     * categoryId are ints.
     */
    @Column(column = "shareCount")
    private long shareCount;
    @Column(column = "title")
    private String title;
    @Column(column = "viewCount")
    private long viewCount;
    @Column(column = "ifLikeType")
    private int ifLikeType;


    public PicMyLikeList() {
    }

    public int getIfLikeType() {
        return ifLikeType;
    }

    public void setIfLikeType(int ifLikeType) {
        this.ifLikeType = ifLikeType;
    }

    /**
     * The printed prefix is "PicCategoriesList{", the same one the category class uses. ifLikeType
     * is not included in the output.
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
     * The parameter order matches the PicCategoriesList constructor. For example, new
     * PicMyLikeList(3, 10, 1, 5, 800, 42, url, 600, 2, "t", 99, 1) gives pictureHeight 800,
     * pictureWidth 600, viewCount 99 and ifLikeType 1. Swapping two neighbouring int arguments
     * still compiles but stores the wrong values.
     */
    public PicMyLikeList(int categoryId, long downloadCount, int isLike, long likeCount, int pictureHeight, int pictureId, String pictureUrl, int pictureWidth, long shareCount, String title, long viewCount, int ifLikeType) {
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
