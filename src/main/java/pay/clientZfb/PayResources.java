package pay.clientZfb;

import duia.com.shejijun.R;

/**
 * The pay pages' resources under the names the pay library looks them up by; the values are the
 * app's R.
 */
public final class PayResources {

    public static final class layout {
        public static final int pm_fragment_goods_list = R.layout.pm_fragment_goods_list;
        public static final int pm_fragment_book_detail = R.layout.pm_fragment_book_detail;
    }

    public static final class id {
        public static final int rl_content = R.id.rl_content;
        public static final int iv_back = R.id.iv_back;
    }
}
