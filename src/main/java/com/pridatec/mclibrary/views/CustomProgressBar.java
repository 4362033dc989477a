/*
 * Draws a circular progress ring: a light full circle as the track, with an orange arc over it
 * that sweeps clockwise from the top by percent of 360 degrees. Both setters clamp their input and
 * redraw.
 */
package com.pridatec.mclibrary.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

//圆环进度条
public class CustomProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float percent;

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** @param percent 0..1 */
    public void setPercent(double percent) {
        // Clamps to 0..1, so setProgress(150) becomes 1 and negative values become 0.
        this.percent = (float) Math.max(0, Math.min(1, percent));
        invalidate();
    }

    /** @param progress 0..100 */
    public void setProgress(int progress) {
        setPercent(progress / 100.0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is one sixteenth of the smaller side but at least 4 pixels. A 160-pixel view
        // gets a 10-pixel stroke and radius 80-5=75, which keeps the stroke inside the view.
        float stroke = Math.max(4, Math.min(getWidth(), getHeight()) / 16f);
        float r = Math.min(getWidth(), getHeight()) / 2f - stroke / 2;
        oval.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#eeeeee"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#ff813c"));
        // Starts at -90 degrees, the top; percent 0.25 sweeps 90 degrees to the right side.
        canvas.drawArc(oval, -90, 360 * percent, false, paint);
    }
}
