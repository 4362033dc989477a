// Stand-in for MPAndroidChart's LineChart, written for this project from its callers; not the library's code.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its LineData as lines over a grid with axis labels, limit lines, legend and description.
 * The x window is the visible range (setVisibleXRange*) starting at moveViewToX's value; the lines use the
 * left axis' range. There are no zoom or drag gestures.
 */
public class LineChart extends Chart {
    private XAxis xAxis = new XAxis();
    private YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private LineData data;
    private boolean drawGridBackground, drawBorders;
    private float visibleMax = Float.NaN, visibleMin = Float.NaN, viewX = Float.NaN;
    private RectF r = new RectF();
    private Path path = new Path();

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    /**
     * Here it only redraws, since onDraw works out the bounds again on every draw; in
     * MPAndroidChart it recalculates the minimum, maximum and offsets without redrawing, so
     * callers there follow it with invalidate().
     */
    public void notifyDataSetChanged() { invalidate(); }

    // No zoom in this stand-in: the zoom switches have nothing to switch.
    public void setScaleXEnabled(boolean b) {
    }

    public void setScaleEnabled(boolean b) {
    }

    public void setDoubleTapToZoomEnabled(boolean b) {
    }

    public void setDrawGridBackground(boolean b) { drawGridBackground = b; }

    public void setDrawBorders(boolean b) { drawBorders = b; }

    public void setVisibleXRangeMaximum(float range) { visibleMax = range; }

    public void setVisibleXRangeMinimum(float range) { visibleMin = range; }

    /** Puts the left edge of the visible window at x (kept inside the data). */
    public void moveViewToX(float x) {
        // MPAndroidChart queues this as a job that runs once the view has its size; here the value
        // is stored at once and is clamped into the data only when the chart draws.
        viewX = x;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas c) {
        List<LineDataSet> sets = new ArrayList<>();
        if (data != null) {
            for (ILineDataSet s : data.getDataSets()) if (s instanceof LineDataSet) sets.add((LineDataSet) s);
        }
        // data bounds, then the axes' own minimum/maximum
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (LineDataSet s : sets) {
            for (Entry e : s.getValues()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) { xMin = 0; xMax = 1; yMin = 0; yMax = 1; }
        if (!Float.isNaN(xAxis.getAxisMinimum())) xMin = xAxis.getAxisMinimum();
        if (!Float.isNaN(xAxis.getAxisMaximum())) xMax = xAxis.getAxisMaximum();
        float[] y = range(axisLeft, yMin, yMax);
        // visible window
        float visible = xMax - xMin;
        if (!Float.isNaN(visibleMax)) visible = Math.min(visible, visibleMax);
        if (!Float.isNaN(visibleMin)) visible = Math.max(visible, visibleMin);
        if (visible <= 0) visible = 1;
        float left = Float.isNaN(viewX) ? xMin : viewX;
        left = Math.max(xMin, Math.min(left, Math.max(xMin, xMax - visible)));
        float[] x = {left, left + visible};

        paint.setTextSize(dp(10));
        float labelW = paint.measureText("0000") + dp(6);
        r.set(getPaddingLeft() + (showsLabels(axisLeft) ? labelW : dp(10)), getPaddingTop() + dp(10),
                getWidth() - getPaddingRight() - (showsLabels(axisRight) ? labelW : dp(10)),
                getHeight() - getPaddingBottom() - legendSpace() - (showsLabels(xAxis) ? dp(16) : dp(6)));
        if (r.width() <= 0 || r.height() <= 0) return;

        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            c.drawRect(r, paint);
        }
        drawYAxis(c, axisLeft, y, true);
        drawYAxis(c, axisRight, range(axisRight, y[0], y[1]), false);
        drawXAxis(c, x);
        // Limit lines are drawn before the data sets, so the data's lines cover them;
        // MPAndroidChart by default draws limit lines over the data.
        for (LimitLine l : xAxis.getLimitLines()) {
            if (l.getLimit() >= x[0] && l.getLimit() <= x[1]) drawLimit(c, l, px(l.getLimit(), x), true);
        }
        List<LimitLine> yLimits = new ArrayList<>(axisLeft.getLimitLines());
        yLimits.addAll(axisRight.getLimitLines());
        for (LimitLine l : yLimits) {
            if (l.getLimit() >= y[0] && l.getLimit() <= y[1]) drawLimit(c, l, py(l.getLimit(), y), false);
        }
        c.save();
        c.clipRect(r);
        for (LineDataSet s : sets) drawSet(c, s, x, y);
        c.restore();
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(Color.BLACK);
            c.drawRect(r, paint);
        }
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (LineDataSet s : sets) {
            labels.add(s.getLabel());
            colors.add(s.getColor());
        }
        drawLegend(c, labels, colors);
        drawDescription(c);
    }

    private boolean showsLabels(AxisBase a) {
        return a.isEnabled() && a.isDrawLabelsEnabled();
    }

    private float[] range(YAxis a, float min, float max) {
        if (!Float.isNaN(a.getAxisMinimum())) min = a.getAxisMinimum();
        if (!Float.isNaN(a.getAxisMaximum())) max = a.getAxisMaximum();
        if (max <= min) max = min + 1;
        return new float[]{min, max};
    }

    private float px(float v, float[] x) { return r.left + (v - x[0]) / (x[1] - x[0]) * r.width(); }

    private float py(float v, float[] y) { return r.bottom - (v - y[0]) / (y[1] - y[0]) * r.height(); }

    private void gridPaint(AxisBase a) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(0.7f));
        paint.setColor(Color.rgb(200, 200, 200));
        paint.setPathEffect(a.getGridDashPathEffect());
    }

    private void drawYAxis(Canvas c, YAxis a, float[] y, boolean isLeft) {
        if (!a.isEnabled()) return;
        int n = a.getLabelCount();
        for (int i = 0; i < n; i++) {
            // Labels split the whole range evenly, and granularity is not used to place them: a
            // range of 0 to 1 with 6 labels gives 0, 0.2, 0.4, 0.6, 0.8 and 1. MPAndroidChart
            // picks rounded steps unless the label count is forced.
            float v = y[0] + i * (y[1] - y[0]) / (n - 1), yy = py(v, y);
            if (a.isDrawGridLinesEnabled()) {
                gridPaint(a);
                path.reset();
                path.moveTo(r.left, yy);
                path.lineTo(r.right, yy);
                c.drawPath(path, paint);
                paint.setPathEffect(null);
            }
            if (a.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.DKGRAY);
                paint.setTextSize(dp(10));
                paint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
                c.drawText(a.getFormattedLabel(v), isLeft ? r.left - dp(4) : r.right + dp(4), yy + dp(3), paint);
            }
        }
        if (a.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(a.getAxisLineColor());
            float xx = isLeft ? r.left : r.right;
            c.drawLine(xx, r.top, xx, r.bottom, paint);
        }
    }

    private void drawXAxis(Canvas c, float[] x) {
        if (!xAxis.isEnabled()) return;
        int n = xAxis.getLabelCount();
        for (int i = 0; i < n; i++) {
            float v = x[0] + i * (x[1] - x[0]) / (n - 1), xx = px(v, x);
            if (xAxis.isDrawGridLinesEnabled()) {
                gridPaint(xAxis);
                path.reset();
                path.moveTo(xx, r.top);
                path.lineTo(xx, r.bottom);
                c.drawPath(path, paint);
                paint.setPathEffect(null);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.DKGRAY);
                paint.setTextSize(dp(10));
                paint.setTextAlign(Paint.Align.CENTER);
                c.drawText(xAxis.getFormattedLabel(v), xx, r.bottom + dp(13), paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(xAxis.getAxisLineColor());
            c.drawLine(r.left, r.bottom, r.right, r.bottom, paint);
        }
    }

    /** A vertical (x axis) or horizontal (y axis) limit line at pos, with its label below its end/side. */
    private void drawLimit(Canvas c, LimitLine l, float pos, boolean vertical) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(l.getLineWidth()));
        paint.setColor(l.getLineColor());
        if (vertical) c.drawLine(pos, r.top, pos, r.bottom, paint);
        else c.drawLine(r.left, pos, r.right, pos, paint);
        if (l.getLabel() == null || l.getLabel().isEmpty()) return;
        boolean leftSide = l.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_BOTTOM;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(l.getTextColor());
        paint.setTextSize(dp(l.getTextSize()));
        if (vertical) {
            paint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
            c.drawText(l.getLabel(), pos + (leftSide ? -dp(3) : dp(3)), r.bottom - dp(3), paint);
        } else {
            paint.setTextAlign(leftSide ? Paint.Align.LEFT : Paint.Align.RIGHT);
            c.drawText(l.getLabel(), leftSide ? r.left + dp(3) : r.right - dp(3), pos + dp(l.getTextSize() + 2), paint);
        }
    }

    private void drawSet(Canvas c, LineDataSet s, float[] x, float[] y) {
        List<Entry> in = new ArrayList<>();
        List<Entry> all = s.getValues();
        for (int i = 0; i < all.size(); i++) {
            // the points in the window and one either side, so lines reach the edges
            boolean next = i + 1 < all.size() && all.get(i + 1).getX() >= x[0];
            boolean prev = i > 0 && all.get(i - 1).getX() <= x[1];
            float ex = all.get(i).getX();
            if ((ex >= x[0] && ex <= x[1]) || (ex < x[0] && next) || (ex > x[1] && prev)) in.add(all.get(i));
        }
        if (in.isEmpty()) return;
        path.reset();
        float lx = 0, ly = 0;
        for (int i = 0; i < in.size(); i++) {
            float ex = px(in.get(i).getX(), x), ey = py(in.get(i).getY(), y);
            if (i == 0) path.moveTo(ex, ey);
            else if (s.getMode() == LineDataSet.Mode.CUBIC_BEZIER) path.cubicTo((lx + ex) / 2, ly, (lx + ex) / 2, ey, ex, ey);
            else path.lineTo(ex, ey);
            lx = ex;
            ly = ey;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(s.getLineWidth()));
        paint.setColor(s.getColor());
        c.drawPath(path, paint);
        if (s.isDrawFilledEnabled()) {
            path.lineTo(lx, r.bottom);
            path.lineTo(px(in.get(0).getX(), x), r.bottom);
            path.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(85);
            c.drawPath(path, paint);
            paint.setAlpha(255);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Entry e : in) {
            float ex = px(e.getX(), x), ey = py(e.getY(), y);
            if (s.isDrawCirclesEnabled()) {
                paint.setColor(s.getCircleColor());
                c.drawCircle(ex, ey, dp(s.getCircleRadius()), paint);
            }
            if (s.isDrawValuesEnabled()) {
                paint.setColor(Color.DKGRAY);
                paint.setTextSize(dp(s.getValueTextSize()));
                paint.setTextAlign(Paint.Align.CENTER);
                c.drawText(String.valueOf((int) e.getY()), ex, ey - dp(5), paint);
            }
        }
    }
}
