package com.evdanix.specialarea.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evdanix.specialarea.model.bean.HistogramBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The home's five-day bars: one bar a day, its height the number of kinds learned (live, questions,
 * video, 0..3), the day of month under it. Empty, the axis is drawn grey with no bars.
 */
public class HistogramView extends View {
    private static final String[] WEEK = {"", "日", "一", "二", "三", "四", "五", "六"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<HistogramBean> bars = new ArrayList<>();
    private boolean empty = true;

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<HistogramBean> list) {
        bars = list;
        empty = false;
        invalidate();
    }

    public void setEmpty(List<HistogramBean> list) {
        bars = list;
        empty = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bars.isEmpty()) {
            return;
        }
        float slot = getWidth() / (float) bars.size();
        float base = getHeight() - 40;
        paint.setTextSize(24);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < bars.size(); i++) {
            HistogramBean bar = bars.get(i);
            float x = slot * i + slot / 2;
            paint.setColor(empty ? Color.LTGRAY : Color.parseColor("#2f8fe0"));
            if (!empty && bar.getValue() > 0) {
                canvas.drawRect(x - slot / 4, base - base * bar.getValue() / 3, x + slot / 4, base, paint);
            }
            paint.setColor(empty ? Color.LTGRAY : Color.DKGRAY);
            canvas.drawText(bar.getDay() + " " + WEEK[bar.getWeek()], x, getHeight() - 10, paint);
        }
        canvas.drawLine(0, base, getWidth(), base, paint);
    }
}
