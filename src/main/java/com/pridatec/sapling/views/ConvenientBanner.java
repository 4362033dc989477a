package com.pridatec.sapling.views;

import android.content.Context;
import android.util.AttributeSet;

//首页轮播图：即 com.bigkoo.convenientbanner.ConvenientBanner（PageIndicatorAlign 等经继承可用）
public class ConvenientBanner<T> extends com.bigkoo.convenientbanner.ConvenientBanner<T> {

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
