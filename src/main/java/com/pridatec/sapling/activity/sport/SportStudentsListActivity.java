/*
 * Shows the students of one class that fall under the chart category passed as title. getNet
 * builds the form from the classId and time extras and picks an endpoint from the title. For the
 * general student list it also records a status. onGetting then keeps only rows with that status
 * before handing them to the shared list adapter. Without a time extra the request asks for type
 * 1; otherwise it asks for type 2 with the day.
 */
package com.pridatec.sapling.activity.sport;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatec.mclibrary.basic.Constant;
import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.SPUtils;
import com.pridatec.mclibrary.utils.StatusbarUtil;
import com.pridatec.sapling.R;
import com.pridatec.sapling.adapter.SelectSchoolAdapter;
import com.pridatec.sapling.basic.BaseActivity;
import com.pridatec.sapling.bean.SeclectSchoolInfo;
import com.pridatec.sapling.bean.StudentListInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * 班级学生列表，extras：title（饼图分类名）、classId、time
 */
public class SportStudentsListActivity extends BaseActivity implements InternetCallBack {

    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recy_view)
    RecyclerView recyView;

    SelectSchoolAdapter adapter;
    /**
     * Stays null for the not-registered and not-bound lists, so onGetting keeps every row. It is
     * set to "1" or "2" only for the general student list.
     */
    private String status;

    @Override
    public void initView() {
        setContentView(R.layout.activity_sport_students_list);
        StatusbarUtil.setBgColorLight(this, R.color.white, true);
    }

    @Override
    public void setListener() {
        recyView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectSchoolAdapter(this, null, R.layout.recy_select_school);
        recyView.setAdapter(adapter);
    }

    @Override
    public void setOthers() {
        ivTitleLeft.setImageResource(R.mipmap.p9);
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        getNet(title);
    }

    private void getNet(String title) {
        showLoading();
        FormBody.Builder builder = new FormBody.Builder()
                .add("token", SPUtils.getToken(this))
                .add("banji_id", getIntent().getStringExtra("classId"));
        String time = getIntent().getStringExtra("time");
        // An empty or missing time means type 1 with no day field. Any other value sends type 2
        // plus day.
        if (TextUtils.isEmpty(time)) {
            builder.add("type", "1");
        } else {
            builder.add("type", "2");
            builder.add("day", time);
        }
        String url;
        if ("尚未注册学生".equals(title)) {
            url = Constant.URL_USER_CLASS_NOTREGISTER;
        } else if ("未绑定手环学生".equals(title)) {
            url = Constant.URL_USER_CLASS_NOTBAND;
        } else {
            //学生列表含完成(1)与未完成(2)，按所点分类筛选
            status = "完成有效运动学生".equals(title) ? "1" : "2";
            url = Constant.URL_USER_CLASS_STUDENT;
        }
        InternetInterface.request(this, url, builder, 1, this);
    }

    @OnClick(R.id.iv_title_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {
        dismissLoading();
        if (isSuccess) {
            StudentListInfo info = JsonPraise.jsonToObj(result, StudentListInfo.class);
            if (200 == info.sta) {
                List<SeclectSchoolInfo.DataBean> list = new ArrayList<>();
                // Rows are added as SeclectSchoolInfo.DataBean so the school list adapter can show
                // them. When a status is set, a row whose status is null is dropped.
                for (StudentListInfo.DataBean bean : info.data) {
                    if (status == null || status.equals(bean.status)) {
                        list.add(bean);
                    }
                }
                adapter.setListToAdapter(list);
            } else {
                toastMsg(recyView, info.msg);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SportStudentsListActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SportStudentsListActivity");
    }
}
