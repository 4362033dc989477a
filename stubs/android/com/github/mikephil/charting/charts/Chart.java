// Stand-in for MPAndroidChart's Chart base class, written for this project; not the library's code.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;

import java.util.List;

/** What LineChart and PieChart share: description, legend and their drawing. */
abstract class Chart extends View {
    Description description = new Description();
    Legend legend = new Legend();
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() { return description; }

    public void setDescription(Description d) {
        description = d;
        invalidate();
    }

    public Legend getLegend() { return legend; }

    float dp(float v) { return v * getResources().getDisplayMetrics().density; }

    /** Room the legend takes below the chart area. */
    float legendSpace() {
        return legend.isEnabled() && !legend.isDrawInsideEnabled() ? dp(legend.getTextSize() + 8) : 0;
    }

    void drawDescription(Canvas c) {
        String text = description.getText();
        if (!description.isEnabled() || text == null || text.isEmpty()) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextSize(dp(8));
        paint.setTextAlign(Paint.Align.RIGHT);
        c.drawText(text, getWidth() - getPaddingRight() - dp(5), getHeight() - getPaddingBottom() - dp(5), paint);
    }

    /** One key per label: a short line in its colour, then the label, in a row at the bottom left. */
    void drawLegend(Canvas c, List<String> labels, List<Integer> colors) {
        if (!legend.isEnabled()) return;
        paint.setTextSize(dp(legend.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        float x = getPaddingLeft() + dp(5), y = getHeight() - getPaddingBottom() - dp(4);
        for (int i = 0; i < labels.size(); i++) {
            paint.setColor(colors.get(i));
            paint.setStrokeWidth(dp(3));
            c.drawLine(x, y - dp(legend.getTextSize()) / 3, x + dp(8), y - dp(legend.getTextSize()) / 3, paint);
            x += dp(11);
            String label = labels.get(i) == null ? "" : labels.get(i);
            paint.setColor(Color.BLACK);
            c.drawText(label, x, y, paint);
            x += paint.measureText(label) + dp(10);
        }
    }
}
