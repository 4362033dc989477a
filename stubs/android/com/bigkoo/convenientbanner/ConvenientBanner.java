// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), written for this project from its callers; not the library's code.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager with one page per item, each made by a Holder from the creator, and a row of indicator dots
 * (indicator[0] for other pages, indicator[1] for the current one). While turning, it moves to the next page
 * (after the last: the first) every turning interval.
 */
public class ConvenientBanner<T> extends RelativeLayout {
    public enum PageIndicatorAlign { CENTER_HORIZONTAL }

    protected ViewPager viewPager;
    protected LinearLayout indicatorRow;
    protected List<T> items = new ArrayList<>();
    protected CBViewHolderCreator creator;
    protected int[] indicator;
    protected boolean turning;
    protected long turningTime;
    protected Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (!turning) return;
            int n = items.size();
            if (n > 1) viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % n, true);
            postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorRow = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
        addView(indicatorRow, lp);
        setPageIndicatorAlign(PageIndicatorAlign.CENTER_HORIZONTAL);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> data) {
        creator = holderCreator;
        items = data;
        // The adapter count is the item count, so swiping stops at the first and last page; the
        // library by default loops pages endlessly in both directions.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, int position) {
                Holder<T> holder = (Holder<T>) creator.createHolder();
                View page = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, items.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object page) {
                container.removeView((View) page);
            }

            @Override
            public boolean isViewFromObject(View view, Object page) {
                return view == page;
            }
        });
        updateIndicator();
        return this;
    }

    public ConvenientBanner setPageIndicator(int[] drawableIds) {
        indicator = drawableIds;
        updateIndicator();
        return this;
    }

    /**
     * The align argument is ignored and the dots are always centred; the library's enum also
     * offers left and right alignment and applies the chosen one.
     */
    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        ((LayoutParams) indicatorRow.getLayoutParams()).addRule(CENTER_HORIZONTAL);
        indicatorRow.requestLayout();
        return this;
    }

    /** One dot per page; the current page's dot uses the second drawable. */
    protected void updateIndicator() {
        indicatorRow.removeAllViews();
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(pad, 0, pad, 0);
            dot.setImageResource(indicator[i == viewPager.getCurrentItem() ? 1 : 0]);
            indicatorRow.addView(dot);
        }
    }

    public ConvenientBanner startTurning(long ms) {
        stopTurning();
        turning = true;
        turningTime = ms;
        postDelayed(turnTask, ms);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, turningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }
}
