/*
 * Draws a radar chart from two arrays of shares between 0 and 1: a grey four-axis outline at full
 * radius, the average as a translucent grey polygon, and the user's values as translucent blue on
 * top. Nothing is drawn until setData supplies the user's array.
 */
package com.evdanix.specialarea.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A radar of my values against the average's, each axis a share (0..1) of the larger of the two.
 */
public class RadarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float[] myData;
    private float[] avgData;

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(float[] myData, float[] avgData) {
        this.myData = myData;
        this.avgData = avgData;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only myData is checked, so setData must give both arrays together; polygon reads
        // avgData's length and values directly.
        if (myData == null) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        // The outline always has four axes at full radius, however many values the data arrays
        // hold.
        canvas.drawPath(polygon(new float[]{1, 1, 1, 1}), paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(120, 150, 150, 150));
        canvas.drawPath(polygon(avgData), paint);
        paint.setColor(Color.argb(160, 47, 143, 224));
        canvas.drawPath(polygon(myData), paint);
    }

    private Path polygon(float[] values) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // 90% of half the shorter side keeps points at value 1 inside the view.
        float r = Math.min(cx, cy) * 0.9f;
        Path path = new Path();
        for (int i = 0; i < values.length; i++) {
            // Starts at -π/2, which is straight up, and goes clockwise because screen y grows
            // downward; four values land at top, right, bottom and left.
            double angle = -Math.PI / 2 + 2 * Math.PI * i / values.length;
            // A value of 0.5 on the first axis in a 400×400 view gives r 180 and the point (200,
            // 110), halfway up toward the outline's top at (200, 20).
            float x = cx + (float) (Math.cos(angle) * r * values[i]);
            float y = cy + (float) (Math.sin(angle) * r * values[i]);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        // Closing joins the last point back to the first so the filled shape has no open edge.
        path.close();
        return path;
    }
}
