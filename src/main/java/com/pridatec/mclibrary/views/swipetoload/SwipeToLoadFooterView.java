/*
 * Text view used as a footer, with fixed centered grey text and equal padding on all four sides.
 */
package com.pridatec.mclibrary.views.swipetoload;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

//上拉加载更多的底部视图
public class SwipeToLoadFooterView extends TextView {

    public SwipeToLoadFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 12dp to pixels by screen density and truncates to int, e.g. 24px at density 2.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#999999"));
        setText("加载更多…");
    }
}
