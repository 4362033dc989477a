/*
 * Shows one course's detail screen. initView reads the course id from the launching intent,
 * setOthers records a start time and requests the detail, and onGetting routes each reply by
 * request id (1 detail, 2 rating, 3 favourite) to update the views. The detail reply picks either
 * the video player or the picture banner by its category field, and loads the HTML description
 * into the WebView after rewriting its img tags. The fields collection and beforeEvaluation hold
 * the last server-confirmed favourite flag and star rating, so a rejected rating can be rolled
 * back. onDestroy sends the start and end times to StatisticalService and tears down the player
 * and WebView.
 */
package com.pridatec.sapling.activity.sport;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.pridatec.mcbnvideolibrary.CustomVideoPlayer;
import com.pridatec.mclibrary.app.App;
import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.SPUtils;
import com.pridatec.mclibrary.views.RatingBar;
import com.pridatec.sapling.R;
import com.pridatec.sapling.adapter.CourseDesBannerAdapter;
import com.pridatec.sapling.basic.BaseActivity;
import com.pridatec.sapling.bean.BaseInfo;
import com.pridatec.sapling.bean.CourseDesInfo;
import com.pridatec.sapling.service.StatisticalService;
import com.pridatec.sapling.utils.ShareUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;

public class SportDetailsActivity extends BaseActivity implements InternetCallBack , RatingBar.OnRatingChangeListener{

    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;

    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.wb_des)
    WebView wbView;

    @BindView(R.id.tv_class_title)
    TextView tvClassTitle;
    @BindView(R.id.rb_evaluate_submit)
    RatingBar rbEvaluateSubmit;
    @BindView(R.id.tv_class_collection)
    TextView tvClassCollection;
    @BindView(R.id.tv_class_difficulty)
    TextView tvClassDifficulty;

    @BindView(R.id.customvideoplayer)
    CustomVideoPlayer videoplayer;

    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Course id from the "id" intent extra, sent as the "id" field of all three requests; if the
     * extra is absent, ""+id sends the text "null".
     */
    private String id ;
    /**
     * Favourite flag as last reported by the server (1 means favourited in setData and onGetting);
     * sent as "shoucang" by getCollectionNet and replaced by that reply's data.
     */
    private int collection; //是否收藏
    /**
     * Last server-accepted star rating, restored onto the bar when a new rating is rejected.
     */
    private float beforeEvaluation; //之前评分

    @Override
    public void initView() {
        setContentView(R.layout.activity_details_sport);
        ButterKnife.bind(this);
        // Must be read here, because setOthers uses id straight away for the first request.
        id  = getIntent().getStringExtra("id");
    }


    @Override
    public void setListener() {
        rbEvaluateSubmit.setOnRatingChangeListener(this);
    }

    @Override
    public void setOthers() {
        //用来获取统计的时间
        SimpleDateFormat sDateFormat    =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Paired with endTime in onDestroy; both use the same pattern, so StatisticalService gets
        // two strings in one format.
        startTime   =   sDateFormat.format(new    Date());

        ivTitleLeft.setImageResource(R.mipmap.p9);
        tvTitle.setText("课程详情");
        ivTitleRight.setImageResource(R.mipmap.p12);
        ivTitleRight.setContentDescription("分享");
        ivTitleRight.setVisibility(View.VISIBLE);

        rbEvaluateSubmit.setIsNetwork(true);

        wbView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);

        getNet();
    }

    private void getNet(){
        showLoading();
        FormBody.Builder builder  =  new FormBody.Builder();
        builder.add("id",""+id);
        builder.add("token", SPUtils.getToken(this));
        // Request id 1; the reply arrives in onGetting, which also dismisses the loading shown
        // above.
        InternetInterface.request(this, "https://www.course-host.example/app/lesson/detail",builder,1,this);
    }


    @OnClick({R.id.iv_title_left, R.id.iv_title_right, R.id.tv_class_collection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.iv_title_right:
                //分享
                ShareUtils shareUtils = new ShareUtils(this,"2",id);
                // The share result comes back through onActivityResult, which forwards it to
                // UMShareAPI.
                shareUtils.share();
                break;
            case R.id.tv_class_collection:
                getCollectionNet();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The activity only closes when the player says it can go back; otherwise this back press
        // goes no further.
        if (videoplayer.canGoBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Player pause and resume follow the activity lifecycle; page end and page start pair up
        // the analytics timing for this screen.
        videoplayer.onPause();
        MobclickAgent.onPageEnd("SportDetailsActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoplayer.onResume();
        MobclickAgent.onPageStart("SportDetailsActivity");
    }


    private void setData(CourseDesInfo.DataBean data){
        collection = data.shoucang;
        // xingxing is turned into text and parsed, so a value of 3 becomes 3.0f; text that is not
        // a number throws NumberFormatException.
        beforeEvaluation = Float.parseFloat(""+data.xingxing);

        // Category "1" shows the video player; any other value, null included, shows the picture
        // banner.
        if("1".equals(data.fenlei)){
            setVideoPlayer(data);
        }else{
            setBannerData(data.pics);
        }

        tvClassTitle.setText(data.title);
        tvClassDifficulty.setText(data.nandu);
        if(1 ==data.shoucang){
            tvClassCollection.setText("取消收藏");
        }else{
            tvClassCollection.setText("收藏");
        }

        rbEvaluateSubmit.setStar2(beforeEvaluation);
        //加载网页
        if(data!=null&&!TextUtils.isEmpty(data.content)){
            // With a null base URL, relative image paths would not resolve, so setImage first
            // rewrites image sources into absolute addresses on the course host.
            wbView.loadDataWithBaseURL(null,setImage(data.content).toString(), "text/html", "utf-8", null);
        }
    }

    //设置视频
    private void setVideoPlayer(CourseDesInfo.DataBean data) {
        videoplayer.setVisibility(View.VISIBLE);
        convenientBanner.setVisibility(View.GONE);
        videoplayer.setViedoUrl(data.video);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // data.pic is a relative path, so the course host is put in front of it for the thumbnail.
        App.setImage(this, "https://www.course-host.example" + data.pic, imageView);
        videoplayer.setThumbImageView(imageView);
        videoplayer.prepare();
    }

    private void setBannerData(List<String> pics){
        videoplayer.setVisibility(View.GONE);
        convenientBanner.setVisibility(View.VISIBLE);
        //设置指示器的方向居中
        convenientBanner.setPageIndicator(new int[]{R.mipmap.dot1, R.mipmap.dot2});
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // The creator makes a new CourseDesBannerAdapter holder for each page, and the banner
        // binds each one to an entry of pics.
        convenientBanner.setPages(
                new CBViewHolderCreator<CourseDesBannerAdapter>() {
                    @Override
                    public CourseDesBannerAdapter createHolder() {
                        return new CourseDesBannerAdapter();
                    }
                }, pics);
    }

    /**
     * Adds an inline style to each "<img " so images shrink to the view width and keep their
     * aspect ratio, then passes the result to setImageUrl. For example <img src="/a.png"> becomes
     * <img style="max-width:100%;height:auto" src="/a.png">. Only the exact lowercase text
     * followed by one space matches.
     */
    private String setImage(String html){
        try {
            if (html.contains("<img ")) {
                html = html.replaceAll("<img ", "<img style=\"max-width:100%;height:auto\" ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return setImageUrl(html);
    }
    /**
     * Puts the course host in front of every src=" occurrence, whatever tag it belongs to, so
     * src="/a.png" becomes an absolute address on that host.
     */
    private String setImageUrl(String html){
        try {
            if (html.contains("src=\"")) {
                html = html.replaceAll("src=\"", "src=\"https://www.course-host.example");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return html;
    }

    @Override
    public void onRatingChange(float ratingCount) {
        // The float rating is cut to whole stars, so 3.5 is sent as 3.
        getEvaluationNet((int) ratingCount);
    }

    /**
     * 收藏
     */
    private void getCollectionNet(){
        showLoading();
        FormBody.Builder builder  = new FormBody.Builder();
        builder.add("id",""+id);
        builder.add("token",SPUtils.getToken(this));
        // Sends the current flag rather than the wanted one; the reply's data becomes the new flag
        // in onGetting case 3.
        builder.add("shoucang",""+collection);
        InternetInterface.request(this, "https://www.course-host.example/app/lesson/collect", builder,3, this);
    }

    /**
     * 评分
     */
    private void getEvaluationNet(int count){
        showLoading();
        FormBody.Builder builder  = new FormBody.Builder();
        builder.add("id",""+id);
        builder.add("token",SPUtils.getToken(this));
        builder.add("xingxing",""+count);
        // Request id 2; the reply is handled in onGetting case 2.
        InternetInterface.request(this, "https://www.course-host.example/app/lesson/pingjia", builder, 2, this);
    }

    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {
        // Dismissed for every request id and for failures; a failed request changes no state.
        dismissLoading();
        if(isSuccess){
            switch (requstId){
                case 1:
                    CourseDesInfo info = null;
                    try {
                        info = JsonPraise.jsonToObj(result, CourseDesInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only the detail parse is guarded; a null result or any sta other than 200
                    // shows the error toast.
                    if(info!=null&&200==info.sta){
                        setData(info.data);
                    }else{
                        toastMsg("网络请求异常");
                    }
                    break;
                case 2:
                    BaseInfo infoEvaluation = JsonPraise.jsonToObj(result, BaseInfo.class);
                    toastMsg(rbEvaluateSubmit,infoEvaluation.msg);
                    // On success the reply's data becomes the new baseline; otherwise the bar is
                    // put back to the previous rating, undoing the user's change.
                    if(200==infoEvaluation.sta){
                        beforeEvaluation = infoEvaluation.data;
                    }else{
                        rbEvaluateSubmit.setStar2(beforeEvaluation);
                    }
                    break;
                case 3:
                    BaseInfo infoCollection = JsonPraise.jsonToObj(result, BaseInfo.class);
                    collection = infoCollection.data;
                    // The reply decides the label: 1 shows the cancel-favourite text, and any
                    // other value shows the favourite text.
                    if(1 ==infoCollection.data){
                        tvClassCollection.setText("取消收藏");
                    }else{
                        tvClassCollection.setText("收藏");
                    }
                    toastMsg(rbEvaluateSubmit,infoCollection.msg);
                    break;
            }
        }
    }


    //统计需要的字段
    private String endTime;
    /**
     * Set in setOthers when the screen is first filled.
     */
    private String startTime;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //用来获取统计的时间
        SimpleDateFormat sDateFormat    =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        endTime   =   sDateFormat.format(new    Date());

        // Reports the viewing period to StatisticalService, with the study endpoint as the intent
        // action and the formatted start and end times as extras.
        startService(new Intent(this, StatisticalService.class)
            .setAction("https://www.course-host.example/app/lesson/study_lesson")
            .putExtra("startTime",startTime)
            .putExtra("endTime",endTime)
            .putExtra("type","2")
        );

        try {
            // The null check stops teardown from running twice; the player is destroyed inside it
            // as well, and any exception is only logged.
            if (wbView != null) {
                videoplayer.onDestroy();
                wbView.removeAllViews();
                wbView.destroy();
                wbView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the share library finish a share that was started from the title bar.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
