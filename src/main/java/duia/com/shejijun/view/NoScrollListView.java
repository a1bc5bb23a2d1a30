/*
 * Measures the list with an AT_MOST height bound of Integer.MAX_VALUE >> 2, so it takes the full
 * height of all its rows.
 */
package duia.com.shejijun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListView extends ListView {
    public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {      //重写onMeasure,将显示高度设置为整个View
        // Shifted right by two because a MeasureSpec holds its mode in the top two bits, so the
        // size must fit in the remaining 30.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
