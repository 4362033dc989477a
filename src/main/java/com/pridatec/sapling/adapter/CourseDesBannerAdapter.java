/*
 * Banner page holder for image paths. createView makes one center-cropped ImageView and keeps it
 * in a field, and UpdateUI loads into that same view the image at a fixed server address followed
 * by the path, so createView must run before UpdateUI.
 */
package com.pridatec.sapling.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.pridatec.mclibrary.app.App;

/**
 * 课程详情轮播图
 */
public class CourseDesBannerAdapter implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        App.setImage(context, "https://www.course-host.example" + data, imageView);
    }
}
