package duia.com.shejijun.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import duia.com.shejijun.R;

/**
 * The "rate us" popup over the whole window: rate, later, or complain; the clicks go to the given
 * listener.
 */
public class HaopingPopupWindow extends PopupWindow {

    public HaopingPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        super(View.inflate(context, R.layout.pop_haoping, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        getContentView().findViewById(R.id.haoping_go).setOnClickListener(itemsOnClick);
        getContentView().findViewById(R.id.haoping_later).setOnClickListener(itemsOnClick);
        getContentView().findViewById(R.id.haoping_complain).setOnClickListener(itemsOnClick);
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
