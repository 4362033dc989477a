// Stand-in for MPAndroidChart's PieChart, written for this project from its callers; not the library's code.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its PieData as slices clockwise from the top, with values, entry labels, hole, legend and description.
 * A tap on a slice (when highlight-per-tap is on) highlights it and reports it to the listener with
 * new Highlight(sliceIndex); a tap beside the pie clears it and reports onNothingSelected().
 * There is no rotation gesture.
 */
public class PieChart extends Chart {
    private PieData data;
    private boolean usePercentValues, drawHole = true, highlightPerTap = true, drawEntryLabels = true;
    private float holeRadius = 50f, phase = 1f;
    private float[] extraOffsets = new float[4];
    private OnChartValueSelectedListener listener;
    private int highlighted = -1;
    private ValueAnimator animator;
    private RectF oval = new RectF();

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = -1;
        invalidate();
    }

    public void setUsePercentValues(boolean b) { usePercentValues = b; }

    /** Extra room (dp) around the pie. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets = new float[]{left, top, right, bottom};
    }

    public void setDrawHoleEnabled(boolean b) { drawHole = b; }

    /** Hole radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) { holeRadius = percent; }

    // No rotation gesture in this stand-in: nothing to switch.
    public void setRotationEnabled(boolean b) {
    }

    public void setHighlightPerTapEnabled(boolean b) { highlightPerTap = b; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { listener = l; }

    public void setDrawEntryLabels(boolean b) { drawEntryLabels = b; }

    /** Grows the slices from nothing over ms milliseconds (ease in-out). */
    public void animateY(int ms, Easing.EasingOption easing) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ms);
        // The easing argument is never read, and Android's accelerate-decelerate curve is always
        // used; MPAndroidChart applies the easing that is passed in.
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                phase = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** Highlights the slice of highs[0] (its x is the slice index); null or empty clears. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs == null || highs.length == 0 ? -1 : (int) highs[0].getX();
        invalidate();
    }

    /** No viewport jobs are ever queued here; only the running animation is stopped. */
    public void clearAllViewportJobs() {
        if (animator != null) animator.cancel();
    }

    @Override
    protected void onDetachedFromWindow() {
        clearAllViewportJobs();
        super.onDetachedFromWindow();
    }

    private List<PieEntry> entries() {
        return data == null || data.getDataSet() == null ? new ArrayList<PieEntry>() : data.getDataSet().getValues();
    }

    private float total() {
        float t = 0;
        for (PieEntry e : entries()) t += Math.abs(e.getValue());
        return t;
    }

    /** Sets oval to the pie's square; returns the radius. */
    private float layoutPie() {
        float l = getPaddingLeft() + dp(extraOffsets[0]), t = getPaddingTop() + dp(extraOffsets[1]);
        float r = getWidth() - getPaddingRight() - dp(extraOffsets[2]);
        float b = getHeight() - getPaddingBottom() - dp(extraOffsets[3]) - legendSpace();
        float radius = Math.max(0, Math.min(r - l, b - t) / 2 - dp(8)); // dp(8): room for the highlight shift
        float cx = (l + r) / 2, cy = (t + b) / 2;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        return radius;
    }

    @Override
    protected void onDraw(Canvas c) {
        List<PieEntry> list = entries();
        float total = total(), radius = layoutPie();
        if (total > 0 && radius > 0) {
            PieDataSet set = data.getDataSet();
            float angle = -90f, cx = oval.centerX(), cy = oval.centerY();
            for (int i = 0; i < list.size(); i++) {
                float sweep = Math.abs(list.get(i).getValue()) / total * 360f * phase;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                if (i == highlighted) {
                    double mid = Math.toRadians(angle + sweep / 2);
                    float dx = (float) Math.cos(mid) * dp(8), dy = (float) Math.sin(mid) * dp(8);
                    c.drawArc(new RectF(oval.left + dx, oval.top + dy, oval.right + dx, oval.bottom + dy), angle, sweep, true, paint);
                } else {
                    c.drawArc(oval, angle, sweep, true, paint);
                }
                drawSliceTexts(c, list.get(i), total, cx, cy, radius, Math.toRadians(angle + sweep / 2));
                angle += sweep;
            }
            // Only the white hole is drawn; MPAndroidChart by default also draws a
            // half-transparent ring around the hole, out to 55% of the radius.
            if (drawHole && holeRadius > 0) {
                paint.setColor(Color.WHITE);
                c.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
            }
        }
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            labels.add(list.get(i).getLabel());
            colors.add(data.getDataSet().getColor(i));
        }
        drawLegend(c, labels, colors);
        drawDescription(c);
    }

    private void drawSliceTexts(Canvas c, PieEntry e, float total, float cx, float cy, float radius, double mid) {
        float inner = drawHole ? radius * holeRadius / 100f : 0, at = (inner + radius) / 2;
        float x = cx + (float) Math.cos(mid) * at, y = cy + (float) Math.sin(mid) * at;
        paint.setTextAlign(Paint.Align.CENTER);
        if (data.isDrawValuesEnabled()) {
            float v = usePercentValues ? Math.abs(e.getValue()) / total * 100f : e.getValue();
            paint.setColor(data.getValueTextColor());
            paint.setTextSize(dp(data.getValueTextSize()));
            c.drawText(data.getValueFormatter() != null ? data.getValueFormatter().getFormattedValue(v)
                    : String.valueOf(v), x, y, paint);
            y += dp(data.getValueTextSize() + 2);
        }
        if (drawEntryLabels && e.getLabel() != null) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(dp(10));
            c.drawText(e.getLabel(), x, y, paint);
        }
    }

    /** The slice under (x, y), or -1. */
    private int sliceAt(float x, float y) {
        float total = total(), radius = layoutPie();
        double dist = Math.hypot(x - oval.centerX(), y - oval.centerY());
        if (total <= 0 || dist > radius || (drawHole && dist < radius * holeRadius / 100f)) return -1;
        double a = (Math.toDegrees(Math.atan2(y - oval.centerY(), x - oval.centerX())) + 90 + 360) % 360, end = 0;
        List<PieEntry> list = entries();
        for (int i = 0; i < list.size(); i++) {
            end += Math.abs(list.get(i).getValue()) / total * 360f;
            if (a < end) return i;
        }
        return list.size() - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!highlightPerTap || data == null) return super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            int i = sliceAt(ev.getX(), ev.getY());
            // A second tap on the slice that is already highlighted keeps it highlighted and
            // reports it again; MPAndroidChart clears the highlight in that case and reports
            // onNothingSelected().
            highlighted = i;
            invalidate();
            if (listener != null) {
                if (i < 0) listener.onNothingSelected();
                else {
                    PieEntry e = entries().get(i);
                    listener.onValueSelected(e, new Highlight(i));
                }
            }
            performClick();
        }
        return true;
    }
}
