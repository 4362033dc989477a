/*
 * Shows the signed-in user's data screen: a calendar with per-day marks from a month request, and
 * a day/week report for whichever date the calendar reports as clicked. Setup selects today in the
 * calendar and sends the month request. Each date click sends a day request. Both responses come
 * back through onGetting and are told apart by request ids 1 and 2. A radio group switches between
 * the day and week panels, the right title icon starts sharing, and page start and end are sent to
 * analytics on resume and pause.
 */
package com.pridatec.sapling.activity.user;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.SPUtils;
import com.pridatec.mclibrary.utils.StatusbarUtil;
import com.pridatec.mclibrary.views.CustomDateView;
import com.pridatec.sapling.R;
import com.pridatec.sapling.basic.BaseActivity;
import com.pridatec.sapling.bean.DataUserReport;
import com.pridatec.sapling.bean.DateMarkListInfo;
import com.pridatec.sapling.utils.ShareUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

/**
 * 个人中心->data
 */

public class DataUserActivity extends BaseActivity implements CustomDateView.OnDateClickListener, InternetCallBack {

    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.custom_date_view)
    CustomDateView customDateView;
    @BindView(R.id.tv_day_time)
    TextView tvDayTime;
    @BindView(R.id.tv_day_study)
    TextView tvDayStudy;
    @BindView(R.id.tv_day_sport)
    TextView tvDaySport;
    @BindView(R.id.tv_day_strength)
    TextView tvDayStrength;
    @BindView(R.id.tv_day_su)
    TextView tvDaySu;
    @BindView(R.id.tv_day_qian)
    TextView tvDayQian;
    @BindView(R.id.ll_day)
    LinearLayout llDay;
    @BindView(R.id.tv_week_time)
    TextView tvWeekTime;
    @BindView(R.id.tv_week_study)
    TextView tvWeekStudy;
    @BindView(R.id.tv_week_sport)
    TextView tvWeekSport;
    @BindView(R.id.tv_week_best)
    TextView tvWeekBest;
    @BindView(R.id.tv_week_qualified)
    TextView tvWeekQualified;
    @BindView(R.id.ll_week)
    LinearLayout llWeek;
    @BindView(R.id.rg_tab_week)
    RadioGroup rgTabWeek;

    /**
     * Holds the last month response. setDateMark reads it, so it must be assigned first, as
     * onGetting case 1 does.
     */
    DateMarkListInfo listInfo;

    @Override
    public void initView() {
        setContentView(R.layout.layout_user_data);
        StatusbarUtil.setBgColorLight(this, R.color.white, true);
    }

    @Override
    public void setListener() {
        customDateView.setOnDateClickListener(this);
        customDateView.setSelectToday();
        rgTabWeek.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Any checked id other than rb_day shows the week panel, so exactly one of the two
                // panels is visible after each change.
                if (checkedId == R.id.rb_day) {
                    llDay.setVisibility(View.VISIBLE);
                    llWeek.setVisibility(View.GONE);
                } else {
                    llDay.setVisibility(View.GONE);
                    llWeek.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void setOthers() {
        tvTitle.setText("我的数据");
        ivTitleLeft.setImageResource(R.mipmap.p9);
        ivTitleRight.setImageResource(R.mipmap.p12);
        ivTitleRight.setContentDescription("分享");
        ivTitleRight.setVisibility(View.VISIBLE);
        // Calendar marks are requested once, here, after listeners are attached; day reports are
        // only fetched later from date clicks.
        getDateMark();
    }


    //日历内容
    private void getDateMark() {
        showLoading();
        FormBody.Builder builder = new FormBody.Builder();

        builder.add("token", SPUtils.getToken(this));
        // Request id 1 sends the response in onGetting to the calendar marking branch.
        InternetInterface.request(this, "https://www.backend.example/app/user/mine_data_month", builder, 1, this);
    }

    @Override
    public void onClick(String time) {
        getReport(time);
    }

    private void getReport(String time) {
        showLoading();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", SPUtils.getToken(this));
        builder.add("day", time);
        // Request id 2 sends the response in onGetting to the report branch.
        InternetInterface.request(this, "https://www.backend.example/app/user/mine_data_day", builder, 2, this);
    }

    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {
        // Loading is dismissed before success is checked, so a failed request also hides it.
        // Failed responses and unknown ids leave the screen unchanged.
        dismissLoading();
        if (isSuccess) {
            switch (requstId) {
                case 1:
                    listInfo = JsonPraise.jsonToObj(result, DateMarkListInfo.class);
                    setDateMark();
                    break;
                case 2:
                    DataUserReport dataUserReport = JsonPraise.jsonToObj(result, DataUserReport.class);
                    setReportData(dataUserReport);
                    break;
            }
        }
    }

    private void setDateMark() {
        // Builds a time-to-status map for the calendar; a bean with time "A" and status "2"
        // becomes entry A→2. Duplicate times keep the last status, and a non-numeric status makes
        // parseInt throw NumberFormatException.
        Map<String, Integer> map = new HashMap<>();
        for (DateMarkListInfo.DataBean bean :
                listInfo.getData()) {
            map.put(bean.getTime(), Integer.parseInt(bean.getStatus()));
        }
        customDateView.setMark(map);
    }

    public void setReportData(DataUserReport reportData) {
        // Expects the response to carry both a day and a week section, because every text view
        // reads from one of them.
        tvDayTime.setText(reportData.getData().getDay().getCurrent_day());
        tvDayStudy.setText(reportData.getData().getDay().getStudy_current());
        tvDaySport.setText(reportData.getData().getDay().getSport_current());
        tvDaySu.setText(reportData.getData().getDay().getShushui());
        tvDayQian.setText(reportData.getData().getDay().getQianshui());

        tvWeekTime.setText(reportData.getData().getWeek().getWeek_dis());
        tvWeekStudy.setText(reportData.getData().getWeek().getStudy_week());
        tvWeekSport.setText(reportData.getData().getWeek().getSport_week());
        tvWeekBest.setText(reportData.getData().getWeek().getZuijia_week());
        tvWeekQualified.setText(reportData.getData().getWeek().getHege_days());
        // The strength row is hidden when the day strength is null or empty. While it is hidden,
        // tvDayStrength keeps whatever text it showed before.
        if (TextUtils.isEmpty(reportData.getData().getDay().getQiangdu())) {
            findView(R.id.ll_sport).setVisibility(View.GONE);
        }
        else {
            findView(R.id.ll_sport).setVisibility(View.VISIBLE);
            tvDayStrength.setText(reportData.getData().getDay().getQiangdu());
        }
    }

    @OnClick({R.id.iv_title_left, R.id.iv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.iv_title_right:
                // The arguments "1" and null are passed to ShareUtils as they are; this screen
                // does nothing with the share result itself.
                ShareUtils utils = new ShareUtils(this, "1", null);
                utils.share();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share SDK so it can finish a share flow started
        // from the title icon.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must be the same as the one used in onPause, so analytics can pair start
        // and end.
        MobclickAgent.onPageStart("DataUserActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DataUserActivity");
    }
}
