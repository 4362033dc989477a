/*
 * Custom view that draws a vertical wheel of string items. Dragging shifts a pixel offset, and
 * lifting the finger snaps to the nearest item and reports it through LoopListener. current holds
 * the centered index and offset holds the unsettled drag distance. onDraw derives the fractional
 * centered position from both, and onTouchEvent folds offset back into current on release. Row
 * height comes from the text size, so measuring, drawing and snapping all share one height, and
 * the list wraps around unless setNotLoop was called.
 */
package com.pridatec.mclibrary.views.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

//滚轮选择器：上下拖动或点击某项，停下后居中的项为选中项
public class LoopView extends View {
    private static final int VISIBLE = 5; // 可见项数（奇数）

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Vertical movement smaller than this many pixels between down and up counts as a tap, not a
     * drag.
     */
    private final int touchSlop;
    private List<String> items = new ArrayList<>();
    /**
     * Index of the centered item. The setters clamp it to the list once items is non-empty.
     */
    private int current;
    private boolean loop = true;
    private float offset; // 拖动偏移（像素，向下为正）
    /**
     * downY is where the gesture began and is used for tap detection. lastY is the previous
     * event's y, so each move adds only its own delta to offset.
     */
    private float downY, lastY;
    private LoopListener listener;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    /**
     * A null list becomes empty. current is clamped to the new list, so a shorter list moves the
     * selection to its last item. For an empty list, min gives -1 and max raises it back to 0.
     */
    public void setArrayList(List<String> list) {
        items = list == null ? new ArrayList<String>() : list;
        current = Math.max(0, Math.min(current, items.size() - 1));
        offset = 0;
        invalidate();
    }

    /**
     * With no items yet, the index is stored unclamped and clamped later by setArrayList. For
     * example, 5 becomes 2 once a three-item list arrives.
     */
    public void setCurrentItem(int item) {
        current = item;
        if (!items.isEmpty()) {
            current = Math.max(0, Math.min(item, items.size() - 1));
        }
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    /**
     * Affects only later drawing and touch handling: rows beyond either end are hidden, and drags
     * are clamped.
     */
    public void setNotLoop() {
        loop = false;
    }

    public void setListener(LoopListener listener) {
        this.listener = listener;
    }

    /**
     * Row height is 2.4 times the text size. At 16sp on a density-3 screen the text is 48px, rows
     * are 115.2px, and the five-row requested height is 576px.
     */
    private float itemHeight() {
        return paint.getTextSize() * 2.4f;
    }

    /**
     * Width falls back to five text sizes only when the parent sets no limit; otherwise the view
     * takes the offered size. Height asks for VISIBLE rows, bounded by the parent's spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (paint.getTextSize() * 5) : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) (itemHeight() * VISIBLE), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        // Two divider lines, one row apart, frame the center row.
        paint.setColor(Color.parseColor("#dddddd"));
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paint);
        int size = items.size();
        if (size == 0) {
            return;
        }
        // A downward drag (positive offset) moves toward earlier items. For example, current 3
        // with offset h/2 gives pos 2.5.
        float pos = current - offset / h; // 居中位置（以项为单位）
        int half = VISIBLE / 2 + 1;
        float textOffset = -(paint.ascent() + paint.descent()) / 2;
        // Draws from three rows above to three rows below the centered position, which covers the
        // five visible rows plus the partly scrolled rows at the edges.
        for (int k = (int) Math.floor(pos) - half; k <= (int) Math.ceil(pos) + half; k++) {
            if (!loop && (k < 0 || k >= size)) {
                continue;
            }
            // The double modulo wraps negative indexes. For example, k of -1 in a 12-item list
            // reads item 11.
            String text = items.get(((k % size) + size) % size);
            float d = Math.abs(k - pos);
            // Only the row within half a row of center is drawn dark.
            paint.setColor(d < 0.5f ? Color.parseColor("#333333") : Color.parseColor("#aaaaaa"));
            canvas.drawText(text, getWidth() / 2f, centerY + (k - pos) * h + textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when there are no items lets touches fall through to the views behind.
        if (items.isEmpty()) {
            return false;
        }
        float h = itemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                if (getParent() != null) {
                    // Stops scrolling parents from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                if (!loop) {
                    // Without looping, offset stays between the number of rows above current and
                    // the number of rows below it. For example, size 10, current 2 and h 100 allow
                    // -700 to 200, so the wheel stops on the first and last items.
                    offset = Math.max(-(items.size() - 1 - current) * h, Math.min(current * h, offset));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getY() - downY) < touchSlop) { // 点击：该项滚到中间
                    // Offset becomes the distance from the tap to the center. A tap one row below
                    // center gives -h, so the target is the next item.
                    offset = getHeight() / 2f - event.getY();
                }
                // Snaps to the nearest row. For example, offset -250 with h 100 rounds 2.5 to 3
                // and selects current + 3. Looping wraps the result; otherwise it is clamped to
                // the list.
                int target = current + Math.round(-offset / h);
                int size = items.size();
                current = loop ? ((target % size) + size) % size : Math.max(0, Math.min(size - 1, target));
                offset = 0;
                invalidate();
                // The listener fires on every release or cancel, even when the index did not
                // change.
                if (listener != null) {
                    listener.onItemSelect(current);
                }
                break;
        }
        return true;
    }
}
