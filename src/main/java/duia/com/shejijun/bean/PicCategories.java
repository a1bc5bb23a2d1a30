package duia.com.shejijun.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * One category of inspiration pictures of a product (sku), kept in table "PicCategories" for use
 * without network.
 */
@Table(name = "PicCategories")
public class PicCategories extends BaseEntityAuto implements Serializable {
    @Column(column = "categoryId")
    private int categoryId;
    @Column(column = "categoryName")
    private String categoryName;
    @Column(column = "skuId")
    private int skuId;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
