/*
 * Draws a round progress ball: a pale disc, an orange wave-edged fill whose level rises with
 * progress, and centered text on top. Everything except the text is clipped to the circle. The
 * circle is centered in the view with a radius of half the smaller side.
 */
package com.pridatec.mclibrary.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

//圆形水波进度球：水位 = 进度，中间显示文字
public class WaveProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circle = new Path();
    private final Path wave = new Path();
    private int progress;
    private String progressText = "";

    public WaveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressText(String text) {
        progressText = text == null ? "" : text;
        invalidate();
    }

    /** @param progress 0..100 */
    public void setProgress(int progress) {
        // Clamped to 0..100.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        float r = Math.min(w, h) / 2f;
        circle.reset();
        circle.addCircle(w / 2, h / 2, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        paint.setColor(Color.parseColor("#fff1e8"));
        canvas.drawPath(circle, paint);
        // The water line runs from the circle's bottom at 0 to its top at 100; h=200, r=100 and
        // progress 25 give 100+100-50=150.
        float level = h / 2 + r - 2 * r * progress / 100f;
        // The wave amplitude is 6% of the radius.
        float amp = r * 0.06f;
        wave.reset();
        // The path starts at the bottom-left, follows the wave and closes along the bottom, so the
        // area below the wave is filled.
        wave.moveTo(0, h);
        // Samples the sine every 4 pixels, and one wave period spans one radius along x.
        for (float x = 0; x <= w; x += 4) {
            wave.lineTo(x, level + amp * (float) Math.sin(x / r * Math.PI * 2));
        }
        wave.lineTo(w, h);
        wave.close();
        paint.setColor(Color.parseColor("#ff813c"));
        canvas.drawPath(wave, paint);
        // Removes the circle clip, so the text is drawn unclipped.
        canvas.restore();
        paint.setColor(Color.parseColor("#333333"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(r * 0.3f);
        // Shifts the baseline so the text is vertically centered.
        canvas.drawText(progressText, w / 2, h / 2 - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
