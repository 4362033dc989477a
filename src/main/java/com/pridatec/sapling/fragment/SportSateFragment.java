/*
 * A screen that shows the wearer's live heart rate, today's stored heart history and a message
 * about the current exercise intensity. initView inflates the layout and registers a receiver for
 * three heart broadcasts. setListener builds the live chart. setOthers then loads today's history
 * from SqlUtils and replays the readings buffered in HeartRateService into a new SportUtils and
 * the live chart. Later broadcasts feed new readings to SportUtils and the charts, and SportUtils
 * reports its state back through result(), which fills the heart ball and message views. The
 * receiver is unregistered in onDestroy.
 */
package com.pridatec.sapling.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.pridatec.mclibrary.dialog.PromptDialog;
import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.Utils;
import com.pridatec.sapling.R;
import com.pridatec.sapling.activity.user.DataUserActivity;
import com.pridatec.sapling.basic.BaseFragment;
import com.pridatec.sapling.bean.BasicInfo;
import com.pridatec.sapling.bean.HeartDataInfo;
import com.pridatec.sapling.service.HeartRateService;
import com.pridatec.sapling.utils.LineChartManager;
import com.pridatec.sapling.utils.SqlUtils;
import com.pridatec.sapling.utils.ble.SportUtils;
import com.pridatec.sapling.views.CustomHeartBall;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.FormBody;

/**
 * Serves as SportUtils' result listener and as the swipe layout's refresh listener.
 */
public class SportSateFragment extends BaseFragment implements SportUtils.SportCallBack, OnRefreshListener {

    @BindView(R.id.iv_calendar)
    ImageView ivCalendar;
    @BindView(R.id.heartBall)
    CustomHeartBall heartBall;
    @BindView(R.id.lc_online)
    LineChart lcOnline;
    @BindView(R.id.lc_history)
    LineChart lcHistory;
    @BindView(R.id.tv_heart_quit_now)
    TextView tvHeartQuitNow;
    @BindView(R.id.tv_sport_msg)
    TextView tvSportMsg;
    @BindView(R.id.tv_spore_state)
    TextView tvSportState;
    @BindView(R.id.tv_heart_now)
    TextView tvHeartNow;
    @BindView(R.id.tv_heart_max_history)
    TextView tvHeartMaxHistory;
    @BindView(R.id.tv_heart_min_history)
    TextView tvHeartMinHistory;
    @BindView(R.id.tv_heart_average_history)
    TextView tvHeartAverageHistory;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Draws the live heart line; getData needs it, so setListener must run before setOthers.
     */
    private LineChartManager onlineChartManager;
    /**
     * Replaced with a new instance each time the history is reloaded.
     */
    private LineChartManager historyChartManager;
    /**
     * Created only in getData, so it is null until setOthers has run.
     */
    SportUtils sportUtils;
    /**
     * Registered with the hosting activity in initView and unregistered in onDestroy.
     */
    Receiver receiver;

    @Override
    public void initView() {
        layoutView = inflater.inflate(R.layout.fragment_sport_sate, null);
        registerBroadcast();
        initSport();
    }

    @Override
    public void setListener() {
        swipeToLoadLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is used; it reloads the history chart.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        //基本折线图
        onlineChartManager = new LineChartManager(lcOnline, "心率", Color.parseColor("#ff813c"), 150);
        //设置y轴坐标范围
        onlineChartManager.setYAxis(220, 50, 4);
        // Only the current reading from the live chart is shown; the max, min and average values
        // are ignored here.
        onlineChartManager.setCallBack(new LineChartManager.CallBack() {
            @Override
            public void result(int maxHeart, int minHeart, int average, int heart) {
                try {
                    tvHeartNow.setText("即刻心率:" + heart);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 历史数据
     */
    private void initHistoryLine() {
        List<String> nams = new ArrayList<>();
        nams.add("最高心率");
        nams.add("平均心率");
        nams.add("最低心率");
        List<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#e43912"));
        colors.add(Color.parseColor("#ff813c"));
        colors.add(Color.parseColor("#66c5d8"));
        // The three names and colours pair up by position: max, average, min.
        historyChartManager = new LineChartManager(lcHistory, nams, colors, 30);
        //设置y轴坐标范围
        historyChartManager.setYAxis(200, 50, 4);
        // Fills the three history summary labels from the values the history chart reports.
        historyChartManager.setCallBack(new LineChartManager.CallBack() {
            @Override
            public void result(int maxHeart, int minHeart, int average, int heart) {
                tvHeartMaxHistory.setText("最高心率:" + maxHeart);
                tvHeartAverageHistory.setText("平均心率：" + average);
                tvHeartMinHistory.setText("最低心率:" + minHeart);
            }
        });
    }

    /**
     * 运动处理
     */
    private void initSport() {
    }

    @Override
    public void setOthers() {
        //历史数据
        getHistorData();
        //绘制实时心率
        getData();

    }

    private void getData() {
        //运动计算
        List<Integer> list = HeartRateService.getInstans().getHeartAll();
        if (list == null) {
            list = new ArrayList<>();
        }
        // A fresh SportUtils is built on each call, so earlier accumulated state is dropped.
        sportUtils = new SportUtils();
        // The callback stays null for the whole replay loop and is set to this fragment only at
        // the end, in the last line of this method.
        sportUtils.setCallBack(null);
        // The start time is set back by one time unit per buffered reading, e.g. 300 readings at
        // time T give a start of T-300.
        sportUtils.initData(Utils.getTimeToday(), "" + (Utils.getTime() - list.size()), 1);
        if (list != null && list.size() > 0) {
            int endtime = Utils.getTime();

            for (int i = 0; i < list.size(); i++) {
                sportUtils.addHeart(list.get(i));
                // Only readings with i > size-180 are plotted, the last 179; e.g. with 200
                // readings, i runs from 21 to 199. Each one is timed at endtime-size+i, so the
                // newest lands at endtime-1.
                if (list.size() - i < 180) {
                    onlineChartManager.setDataSecond(endtime - list.size() + i, list.get(i));
                }
            }
        }
        sportUtils.setCallBack(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView on the same activity.
        getActivity().unregisterReceiver(receiver);
    }

    @OnClick({R.id.tv_spore_state, R.id.iv_calendar, R.id.heartBall})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_spore_state:
                showDesc();
                break;
            case R.id.iv_calendar:
                startActivity(new Intent(getActivity(), DataUserActivity.class));
                break;
            // Clicks on the heart ball fall through and do nothing.
            case R.id.heartBall:
            default:
        }
    }

    /**
     * 获取运动避免注意说明
     */
    private void showDesc() {
        showLoading();
        // Posts an empty form with request id 1; the loading indicator is dismissed whether or not
        // the request succeeds.
        InternetInterface.request(getActivity(), "https://www.sportapp.example/app/index/explain_valid", new FormBody.Builder(), 1, new InternetCallBack() {
            @Override
            public void onGetting(Boolean isSucess, String result, int requstId) {
                dismissLoading();
                BasicInfo info = JsonPraise.jsonToObj(result, BasicInfo.class);
                // The dialog is shown only when the reply parses and its status is 200; otherwise
                // nothing is shown.
                if (info != null && info.sta == 200) {
                    PromptDialog dialog = new PromptDialog(getActivity(), info.data, null);
                    dialog.setOnlyInfo(true);
                    dialog.show();
                }
            }
        });
    }

    /**
     * 历史数据
     */
    private void getHistorData() {
        // Rebuilds the history chart manager before loading, so each reload starts from an empty
        // chart.
        initHistoryLine();
        //获取本地数据
        List<HeartDataInfo> datas = SqlUtils.getDayAllHeart(Utils.getTimeToday());
        // sort reads the first element, so an empty list must not reach it.
        if (datas != null && datas.size() > 0) {
            String[] dataStr = sort(datas);
            historyChartManager.setData(dataStr);
        }
    }

    /**
     * 注册广播，主要监听心率变化
     */
    public void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pridatec.heart.change");
        intentFilter.addAction("com.pridatec.heart.quite");
        intentFilter.addAction("com.pridatec.heart.today");
        receiver = new Receiver();
        getActivity().registerReceiver(receiver, intentFilter);
    }

    /**
     * Routes heart broadcasts to SportUtils and to the charts.
     */
    public class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            switch (intent.getAction()) {
                case "com.pridatec.heart.change":
                    // Missing extras default to type 0, value 0 and no error.
                    int type = intent.getIntExtra("type", 0);
                    int value = intent.getIntExtra("value", 0);
                    Boolean isError = intent.getBooleanExtra("error", false);
                    // Type 0 is a live reading: SportUtils gets -1 on error, but the live chart
                    // still receives the raw value.
                    if (type == 0) {
                        if (isError) {
                            sportUtils.addHeart(-1);
                        } else {
                            sportUtils.addHeart(value);
                        }
                        onlineChartManager.addEntry(value);
                    } else {
                        // Any non-zero type goes to the history chart instead.
                        historyChartManager.addEntryHistory(-1, value);
                    }
                    break;
                case "com.pridatec.heart.quite":
                    // SportUtils may not exist yet, as it is only created in getData.
                    if (sportUtils != null) {
                        int heart = intent.getIntExtra("heart", -1);
                        // -1 is the default for a missing extra, so the resting heart rate is
                        // updated only when one was sent.
                        if (heart != -1) {
                            sportUtils.setQuiteHeart(heart);
                        }
                    }

                    break;
                case "com.pridatec.heart.today":
                    //刷新历史
                    getHistorData();
                    break;
            }
        }
    }

    /**
     * Called by SportUtils. It updates the ball and resting-rate label and picks a message by
     * intensity type. Exceptions from the view updates are printed and swallowed, so none
     * propagates out of the callback.
     */
    @Override
    public void result(int type, int percent, int heart, int nextStageHeart, int maxTime, int surpusTime, int quiteHeart) {
        try {
            heartBall.setHeartBPM(nextStageHeart, heart, percent);
            // A resting rate of -1 is shown as "--".
            tvHeartQuitNow.setText("安静心率：" + (quiteHeart == -1 ? "--" : "" + quiteHeart));
            String msg = "";
            String time;
            // Under 60 seconds the time shows as seconds only; otherwise as minutes and seconds,
            // e.g. 125 gives 2 minutes 5 seconds.
            if (surpusTime < 60) {
                time = "" + surpusTime + "秒";
            } else {
                time = "" + (surpusTime / 60) + "分" + (surpusTime % 60) + "秒";
            }
            //若小于0,则显示--
            if (surpusTime < 0) {
                // Overrides the seconds text built above, which would otherwise read e.g. "-5"
                // seconds.
                time = "--";
            }

            switch (type) {
                case 0:
                    msg = "还未达到低强度运动状态，请您加强锻炼";
                    break;
                case 1:
                    if (surpusTime > 0) {
                        msg = "恭喜您进入了低强度运动状态，保持这个状态40分钟才会对您的身体有帮助，还需要再坚持" + time;
                    } else {
                        msg = "恭喜您完成了低强度运动，保持这个状态，运动效果更好哦~~~";
                    }
                    break;
                case 2:
                    if (surpusTime > 0) {
                        msg = "恭喜您进入了中强度运动状态，保持这个状态30分钟才会对您的身体有帮助，您中途可以进行一次心率不低于低强度心率，时间不超过5分钟的休息，还需要再坚持" + time;
                    } else {
                        msg = "恭喜您完成了中强度运动，保持这个状态，运动效果更好哦~~~";
                    }
                    break;
                case 3:
                    // At high intensity, progress is counted in groups of 20 percent, e.g. percent
                    // 45 gives group 2; 100 or more means finished.
                    if (percent < 100) {
                        msg = "恭喜您进入了高强度运动状态，您需要在10分钟内进行至少5组运动，每组时长需在10秒以上，当前为第" + (percent / 20) + "组,剩余时间为" + time;
                    } else {
                        msg = "恭喜您完成了高强度运动，保持这个状态，运动效果更好哦~~~";
                    }
                    break;
            }
            // A reading of zero or less replaces any message with the wear-the-band warning.
            if (heart <= 0) {
                msg = "心率获取失败，请正确佩戴手环";
            }
            tvSportMsg.setText(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRefresh() {
        getHistorData();
        // The reload is local and synchronous, so the spinner is stopped right after it.
        swipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SportStateFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SportStateFragment");
    }

    /**
     * 数据排序，确保正确
     */
    private String[] sort(List<HeartDataInfo> datas) {
        // Sorts in place by ascending index, so element 0 afterwards has the lowest index.
        Collections.sort(datas, new Comparator<HeartDataInfo>() {
            @Override
            public int compare(HeartDataInfo o1, HeartDataInfo o2) {
                if (o1.getIndex() > o2.getIndex()) {
                    return 1;
                }
                if (o1.getIndex() == o2.getIndex()) {
                    return 0;
                }
                return -1;
            }
        });

        StringBuffer buffer = new StringBuffer();
        for (int j = 0; j < datas.size(); j++) {
            // No comma is added before the first item or after data that already ends in one, e.g.
            // "70,72," then "75" gives "70,72,75".
            if (buffer.length() == 0 || buffer.toString().endsWith(",")) {
                buffer.append(datas.get(j).getData());
            } else {
                buffer.append("," + datas.get(j).getData());
            }
        }
        // Returns the first record's stamp and the joined data string; the caller must pass a
        // non-empty list.
        return new String[]{"" + datas.get(0).getStamp(), buffer.toString()};
    }
}
