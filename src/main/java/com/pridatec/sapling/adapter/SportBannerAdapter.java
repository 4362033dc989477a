/*
 * Banner page holder for banner entries. createView builds one center-cropped ImageView and keeps
 * it in a field, and UpdateUI loads the entry's pic path, prefixed with a fixed server address,
 * into that same view. createView must therefore run before UpdateUI.
 */
package com.pridatec.sapling.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.pridatec.mclibrary.app.App;
import com.pridatec.sapling.bean.HealthListInfo;

/**
 * 首页轮播图
 */
public class SportBannerAdapter implements Holder<HealthListInfo.DataBean.BannerBean> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, HealthListInfo.DataBean.BannerBean data) {
        App.setImage(context, "https://www.sapling-server.example" + data.pic, imageView);
    }
}
