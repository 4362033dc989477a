// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout), written for this project from its callers; not the library's code.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Holds the child @id/swipe_target (and an optional @id/swipe_load_more_footer; without one it shows its own).
 * Dragging down at the top of the target, or setRefreshing(true), starts a refresh and calls onRefresh();
 * dragging up at its bottom, or setLoadingMore(true), calls onLoadMore(). Each only while its flag is enabled
 * and only when the state turns on (nothing is held back for a listener set later).
 * While refreshing a header shows above the target, while loading more the footer below it.
 */
public class SwipeToLoadLayout extends FrameLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true, loadMoreEnabled = true, refreshing, loadingMore;
    private View target, footer;
    private TextView header;
    private float downY, offset;
    private int drag; // 1 pulling down, -1 pushing up, 0 none
    private int slop;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        target = child("swipe_target");
        footer = child("swipe_load_more_footer");
        // SwipeToLoadLayout shows no footer when this child is missing; this stub adds its own
        // text bar instead.
        if (footer == null) {
            footer = bar("正在加载…");
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));
        }
        ((LayoutParams) footer.getLayoutParams()).gravity = Gravity.BOTTOM;
        footer.setVisibility(GONE);
        // This stub always builds its own text header, where SwipeToLoadLayout uses a child with
        // id swipe_refresh_header and shows none without one.
        header = bar("下拉刷新");
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40), Gravity.TOP));
    }

    private View child(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    private TextView bar(String text) {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER);
        t.setTextColor(Color.GRAY);
        t.setText(text);
        return t;
    }

    private int dp(float v) { return (int) (v * getResources().getDisplayMetrics().density); }

    public void setOnRefreshListener(OnRefreshListener l) { refreshListener = l; }

    public void setOnLoadMoreListener(OnLoadMoreListener l) { loadMoreListener = l; }

    public void setRefreshEnabled(boolean b) { refreshEnabled = b; }

    public void setLoadMoreEnabled(boolean b) { loadMoreEnabled = b; }

    public void setRefreshing(boolean b) {
        if (b == refreshing || (b && !refreshEnabled)) return;
        refreshing = b;
        header.setText("正在刷新…");
        header.setVisibility(b ? VISIBLE : GONE);
        moveTarget(b ? dp(40) : 0);
        if (b && refreshListener != null) refreshListener.onRefresh();
    }

    public void setLoadingMore(boolean b) {
        if (b == loadingMore || (b && !loadMoreEnabled)) return;
        loadingMore = b;
        footer.setVisibility(b ? VISIBLE : GONE);
        moveTarget(b ? -Math.max(footer.getHeight(), dp(40)) : 0);
        if (b && loadMoreListener != null) loadMoreListener.onLoadMore();
    }

    private void moveTarget(float y) {
        target.setTranslationY(y);
    }

    /** Starts a drag once the finger moved past the slop in a direction the target cannot scroll and the flag allows. */
    private boolean startDrag(float dy) {
        if (refreshing || loadingMore) return false;
        if (dy > slop && refreshEnabled && !target.canScrollVertically(-1)) drag = 1;
        else if (dy < -slop && loadMoreEnabled && !target.canScrollVertically(1)) drag = -1;
        return drag != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            drag = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && drag == 0) {
            return startDrag(ev.getY() - downY);
        }
        return drag != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = 0;
                return refreshEnabled || loadMoreEnabled;
            case MotionEvent.ACTION_MOVE:
                if (drag == 0 && !startDrag(ev.getY() - downY)) return true;
                offset = drag * Math.max(0, drag * (ev.getY() - downY) / 2);
                moveTarget(offset);
                if (drag == 1) {
                    header.setText(offset >= dp(40) ? "释放刷新" : "下拉刷新");
                    header.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean far = ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(offset) >= dp(40);
                int d = drag;
                drag = 0;
                offset = 0;
                if (far && d == 1) setRefreshing(true);
                else if (far && d == -1) setLoadingMore(true);
                else if (d != 0) {
                    header.setVisibility(GONE);
                    moveTarget(0);
                }
                return true;
        }
        return true;
    }
}
