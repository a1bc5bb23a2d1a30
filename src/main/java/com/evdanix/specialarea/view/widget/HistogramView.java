/*
 * Draws one column per day, stacking one fixed-height coloured segment for each kind of learning
 * flagged that day, with a day and weekday label below. setData and setEmpty both replace the list
 * and redraw; setEmpty draws the same labels in light grey with no segments.
 */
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
 * The home's five-day bars: one bar a day, one segment for each kind learned (live, questions,
 * video), the day of month and weekday under it. Empty, the axis is drawn grey with no bars.
 */
public class HistogramView extends View {
    /**
     * Index 0 is blank and 1 is "日", so getWeek must be 1 for Sunday through 7 for Saturday, as
     * java.util.Calendar numbers days. Any value outside 0..7 throws
     * ArrayIndexOutOfBoundsException during drawing.
     */
    private static final String[] WEEK = {"", "日", "一", "二", "三", "四", "五", "六"};
    /**
     * Indexed in the same order as the kinds array in onDraw: live orange, questions blue, video
     * green.
     */
    private static final int[] KIND_COLORS = {Color.parseColor("#fb8c00"), Color.parseColor("#2f8fe0"), Color.parseColor("#43a047")};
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
        // With no bars, not even the axis line is drawn.
        if (bars.isEmpty()) {
            return;
        }
        // Each day gets an equal slot; for example, a width of 500 with 5 bars gives 100 px slots
        // centred at x 50, 150, 250, 350 and 450.
        float slot = getWidth() / (float) bars.size();
        // Keeps the bottom 40 px for the labels, drawn with their baseline at 10 px above the
        // bottom edge.
        float base = getHeight() - 40;
        paint.setTextSize(24);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < bars.size(); i++) {
            HistogramBean bar = bars.get(i);
            float x = slot * i + slot / 2;
            if (!empty) {
                // One segment a kind learned, stacked: live, questions, video.
                boolean[] kinds = {bar.isLiveFlag(), bar.isQuestionFlag(), bar.isVideoFlag()};
                float top = base;
                // Segments are only drawn when the day's value is positive. Each one is base/3
                // tall, so a height of 340 gives base 300 and segments of 100; all three kinds
                // together fill from 300 up to the top.
                for (int k = 0; k < kinds.length && bar.getValue() > 0; k++) {
                    if (kinds[k]) {
                        paint.setColor(KIND_COLORS[k]);
                        // Each segment spans half the slot, centred on x; with 100 px slots that
                        // is 50 px wide.
                        canvas.drawRect(x - slot / 4, top - base / 3, x + slot / 4, top, paint);
                        top -= base / 3;
                    }
                }
            }
            // The colour set here is still active after the loop, so the axis line drawn below is
            // light grey when empty and dark grey otherwise.
            paint.setColor(empty ? Color.LTGRAY : Color.DKGRAY);
            canvas.drawText(bar.getDay() + " " + WEEK[bar.getWeek()], x, getHeight() - 10, paint);
        }
        canvas.drawLine(0, base, getWidth(), base, paint);
    }
}
