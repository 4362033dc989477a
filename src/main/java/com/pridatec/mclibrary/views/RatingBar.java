/*
 * Five-star rating view that draws each star as a ten-point path, gray underneath and gold clipped
 * to the filled fraction, so a rating of 3.5 shows a half star. setStar2 sets the shown value
 * without a callback. A tap sets a whole-star rating and reports it to the listener, but only when
 * setIsNetwork(true) has been called and the view is enabled.
 */
package com.pridatec.mclibrary.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

//5 星评分条；setIsNetwork(true) 时可点击评分（评分提交到服务器），否则仅显示
public class RatingBar extends View {
    private static final int COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;
    private boolean isNetwork;
    private OnRatingChangeListener listener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public void setIsNetwork(boolean isNetwork) {
        this.isNetwork = isNetwork;
    }

    /** 显示评分（不回调） */
    public void setStar2(float rating) {
        // Clamped to 0..5, which keeps the per-star fill in onDraw within range.
        this.rating = Math.max(0, Math.min(COUNT, rating));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 22dp per star, five stars wide by one high, unless the specs say otherwise.
        int size = (int) (22 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * COUNT, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / (float) COUNT;
        // The outer radius is 45% of the smaller of cell width and height, leaving a gap between
        // stars.
        float r = Math.min(cell, getHeight()) * 0.45f;
        for (int i = 0; i < COUNT; i++) {
            float cx = cell * i + cell / 2, cy = getHeight() / 2f;
            star.reset();
            for (int k = 0; k < 10; k++) {
                // The ten vertices alternate between outer and inner radius every 36 degrees, with
                // the inner radius at 0.4 of the outer. Starting at -90 degrees makes the first
                // point face up.
                double a = Math.PI / 5 * k - Math.PI / 2;
                float rr = k % 2 == 0 ? r : r * 0.4f;
                float x = cx + (float) (rr * Math.cos(a)), y = cy + (float) (rr * Math.sin(a));
                if (k == 0) star.moveTo(x, y);
                else star.lineTo(x, y);
            }
            star.close();
            paint.setColor(Color.parseColor("#dddddd"));
            canvas.drawPath(star, paint);
            // The fraction of star i to fill: rating 3.5 gives 1 for stars 0..2, 0.5 for star 3
            // and 0 for star 4.
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                canvas.save();
                // Clips to the left part of the star's bounding width given by fill, so the gold
                // copy covers only that part.
                canvas.clipRect(cx - r, 0, cx - r + 2 * r * fill, getHeight());
                paint.setColor(Color.parseColor("#ffb400"));
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false in display mode lets touches pass to parent views.
        if (!isNetwork || !isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A tap in the n-th cell gives n stars, so x in the third fifth gives 3. A tap past
            // the right edge gives 6, which setStar2 clamps to 5 before the listener sees it.
            int count = (int) (event.getX() / (getWidth() / (float) COUNT)) + 1;
            setStar2(count);
            if (listener != null) {
                listener.onRatingChange(rating);
            }
        }
        return true;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
