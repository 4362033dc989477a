/*
 * Displays hot courses in recycled rows, each row showing a rounded picture, a title and a
 * joined-count label. Tapping a row increments the course's count kept in memory, then opens the
 * sport details screen with that course's id as the only extra.
 */
package com.pridatec.sapling.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridatec.mclibrary.app.App;
import com.pridatec.mclibrary.basic.BaseRecyclerAdapter;
import com.pridatec.mclibrary.basic.RecyclerHolder;
import com.pridatec.sapling.R;
import com.pridatec.sapling.activity.sport.SportDetailsActivity;
import com.pridatec.sapling.bean.HotCourseInfo;

import java.util.List;

public class HotCourseAdapter extends BaseRecyclerAdapter<HotCourseInfo.DataBean> {
    public HotCourseAdapter(Context context, List<HotCourseInfo.DataBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void onBind(RecyclerHolder holder, final HotCourseInfo.DataBean dataBean, int position) {
        ImageView pic = holder.getView(R.id.iv_pic);
        TextView title = holder.getView(R.id.tv_title);
        TextView num = holder.getView(R.id.tv_num);
        // The host ends without a slash, so pic must begin with one, as in "/b.png".
        App.setRoundImage(context, "https://www.course-media.example"+dataBean.pic, pic);
        title.setText(dataBean.title);
        num.setText(dataBean.xuexi+"人已参加");
        LinearLayout llView = holder.getView(R.id.ll_view);
        // A listener is attached anew each bind, replacing the one from the row's previous item.
        llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // count this visit locally before opening the details
                dataBean.xuexi=(Integer.parseInt(dataBean.xuexi)+1)+"";
                // This is reached only when parseInt succeeds; a null or non-numeric count throws
                // NumberFormatException first. The label is not refreshed here, so the raised
                // count shows after the row is rebound.
                context.startActivity(new Intent(context, SportDetailsActivity.class)
                        .putExtra("id",dataBean.id));
            }
        });
    }
}
