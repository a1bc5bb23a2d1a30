package duia.com.shejijun.bean;

/**
 * How many learners study one sku.
 */
public class UserCount {
    private int skuId;
    private int count;

    public int getSkuId() {
        return skuId;
    }

    public int getCount() {
        return count;
    }
}
