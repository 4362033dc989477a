/*
 * Collects free-text feedback from the signed-in user. Tapping the submit label checks that the
 * text box is not empty; if it is, a toast is shown and nothing is sent. Otherwise the token and
 * the text are posted under request id 1. onGetting dismisses the loading dialog; on status 200 it
 * shows a success toast and closes the screen, and for other statuses it shows the server message
 * and keeps the text. MobclickAgent gets page start and end on resume and pause.
 */
package com.pridatec.sapling.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.SPUtils;
import com.pridatec.mclibrary.utils.StatusbarUtil;
import com.pridatec.mclibrary.utils.StringUtils;
import com.pridatec.mclibrary.utils.Utils;
import com.pridatec.sapling.R;
import com.pridatec.sapling.basic.BaseActivity;
import com.pridatec.sapling.bean.BaseInfo;
import com.umeng.analytics.MobclickAgent;

import okhttp3.FormBody;

public class OnLineUserActivity extends BaseActivity implements InternetCallBack {


    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_online_txt)
    EditText etOnlineTxt;
    @BindView(R.id.tv_online_submit)
    TextView tvOnlineSubmit;

    @Override
    public void initView() {
        setContentView(R.layout.activity_user_online);
        StatusbarUtil.setBgColorLight(this, R.color.white, true);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {
        ivTitleLeft.setImageResource(R.mipmap.p9);
        tvTitle.setText("在线反馈");

    }

    /**
     * The back icon and the submit label share this handler; the switch on view id picks finish or
     * getSubmit.
     */
    @OnClick({R.id.iv_title_left, R.id.tv_online_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_online_submit:
                getSubmit();
                break;
        }
    }

    private void getSubmit() {
        if(TextUtils.isEmpty(Utils.getText(etOnlineTxt))){
            toastMsg(etOnlineTxt,"请录入您的反馈建议");
        }else {
            showLoading();
            FormBody.Builder builder = new FormBody.Builder()
                    .add("token", SPUtils.getToken(this))
                    .add("content",StringUtils.getText(etOnlineTxt));
            InternetInterface.request(this,"https://www.app-backend.example/app/user/liuyan",builder,1,this);
        }
    }

    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {
        dismissLoading();
        // A failed request only dismisses the loading dialog; the screen and the typed text stay,
        // so the user can submit again.
        if(!isSuccess) return;
        switch (requstId){
            case 1:
                BaseInfo info = JsonPraise.jsonToObj(result,BaseInfo.class);
                if(200 == info.sta){
                    // Success both confirms with a toast and closes the screen, so the same
                    // feedback is not left on screen to be sent twice.
                    toastMsg("反馈成功");
                    finish();
                }else{
                    toastMsg(etOnlineTxt,info.msg);
                }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OnLineUserActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OnLineUserActivity");
    }
}
