package duia.com.shejijun.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.helper.PreferenceHelper;

import duia.com.shejijun.R;

/**
 * The product switch at the bottom of the home screen: the two products, the current one marked,
 * and cancel; the clicks go to the given listener.
 */
public class SkuPopupWindow extends PopupWindow {
    private final View content;

    public SkuPopupWindow(Activity activity, View.OnClickListener itemsOnClick) {
        super(View.inflate(activity, R.layout.pop_sku, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        content = getContentView();
        content.findViewById(R.id.sku_ps).setOnClickListener(itemsOnClick);
        content.findViewById(R.id.sku_sn).setOnClickListener(itemsOnClick);
        content.findViewById(R.id.sku_cancel).setOnClickListener(itemsOnClick);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    /** Marks the product the activity shows now. */
    public void prepare(Activity activity) {
        int skuId = PreferenceHelper.get(activity, "skuId", 7);
        int marked = activity.getResources().getColor(R.color.default_color);
        int plain = activity.getResources().getColor(R.color.text_55);
        ((TextView) content.findViewById(R.id.sku_ps)).setTextColor(skuId == 7 ? marked : plain);
        ((TextView) content.findViewById(R.id.sku_sn)).setTextColor(skuId == 351 ? marked : plain);
    }
}
