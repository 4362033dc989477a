/*
 * VideoView that takes the size its parent's measure specs allow instead of fitting the video's
 * aspect ratio.
 */
package com.pridatec.sapling.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

//铺满父布局的 VideoView（引导页背景视频）
public class CustomerVideoView extends VideoView {

    public CustomerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize yields the spec size for EXACTLY and AT_MOST, and 0 for UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
