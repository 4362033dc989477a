/*
 * Password-reset screen where the user enters a phone number, an image captcha, an SMS code and a
 * new password twice. setOthers generates a random 30-character biao value and loads the captcha
 * image keyed on it, and tapping the image regenerates both. Tapping the SMS label checks the
 * phone number, starts a 60-second countdown gated by isClick, and posts phone, captcha and biao
 * to send_code as request 1. Submit checks the fields and posts phone, SMS code and password as
 * request 2. onGetting routes on those ids, shows the server message and closes the screen when
 * the submit reply has sta 200.
 */
package com.pridatec.sapling.activity.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.StatusbarUtil;
import com.pridatec.mclibrary.utils.StringUtils;
import com.pridatec.sapling.R;
import com.pridatec.sapling.basic.BaseActivity;
import com.pridatec.sapling.bean.BaseInfo;
import com.pridatec.sapling.utils.NormalLoadPictrue;
import com.pridatec.sapling.views.CountDown;
import com.umeng.analytics.MobclickAgent;

import okhttp3.FormBody;

public class ForgetActivity extends BaseActivity implements InternetCallBack {

    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pivcode)
    EditText etPiccode;
    @BindView(R.id.et_smscode)
    EditText etSmscode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.bt_submit)
    Button btSubmit;

    /**
     * The same biao goes into the captcha image query and the send_code form, so it must only
     * change together with reloading the image.
     */
    private String biao;
    @BindView(R.id.tv_smscode)
    TextView tvSmscode;

    @Override
    public void initView() {
        setContentView(R.layout.activity_forget);
        StatusbarUtil.setBgColorLight(this, R.color.white, true);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {
        ivTitleLeft.setImageResource(R.mipmap.p9);
        tvTitle.setText("忘记密码");

        // Generated before the URL is built because the image request carries it as a query
        // parameter.
        biao = StringUtils.getRandomString(30);
        String url = "https://www.app-host.example/app/tourist/image_code?biao=" + biao;
        new NormalLoadPictrue().getPicture(url, ivCode);
    }

    @OnClick({R.id.iv_title_left, R.id.bt_submit,R.id.iv_code,R.id.tv_smscode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.iv_code:
                // Regenerating here, together with the reload, keeps the shown image and the biao
                // later sent by getSMSNet in step.
                biao = StringUtils.getRandomString(30);
                String url = "https://www.app-host.example/app/tourist/image_code?biao=" + biao;
                new NormalLoadPictrue().getPicture(url, ivCode);
                break;
            case R.id.tv_smscode:
                boolean mobile = StringUtils.isMobile(StringUtils.getText(etPhone));
                if(mobile){
                    // isClick is false while the countdown runs, so repeated taps within the 60
                    // seconds send no second SMS request; onFinish sets it back.
                    if(isClick){
                        isClick = false;
                        CountDown countDown = new CountDown(60L, 1L, new CountDown.CountDownCallback() {
                            @Override
                            public void ongoingCallback(long time) {
                                // Each tick shows the remaining value with an "s" suffix, e.g. 42
                                // becomes "42s".
                                tvSmscode.setText(time+"s");
                            }

                            @Override
                            public void onFinish() {
                                isClick = true;
                                tvSmscode.setText("重新获取");
                            }
                        });
                        // The countdown starts before the request and runs whatever the network
                        // outcome is.
                        countDown.start();
                        getSMSNet();
                    }
                }else{
                    // With an invalid number neither the countdown nor the request starts, and
                    // isClick stays unchanged.
                    toastMsg(tvSmscode,"手机号输入错误");
                }
                break;
            case R.id.bt_submit:
                getSubmit();
                break;
            default:
                break;
        }
    }

    /**
     * 点击提交按钮获取网络数据
     * */
    private void getSubmit(){
        // Any one of the five fields being empty stops here, before the two passwords are
        // compared.
        if(TextUtils.isEmpty(StringUtils.getText(etPhone)) ||
                TextUtils.isEmpty(StringUtils.getText(etPwd))||
                TextUtils.isEmpty(StringUtils.getText(etConfirmPwd))||
                TextUtils.isEmpty(StringUtils.getText(etPiccode))||
                TextUtils.isEmpty(StringUtils.getText(etSmscode))){
            toastMsg(tvSmscode,"请完善信息");
        }else{
            if(!StringUtils.getText(etPwd).equals(StringUtils.getText(etConfirmPwd))){
                toastMsg(tvSmscode,"密码输入不一致");
            }else{
                // The loader shown here is dismissed in onGetting.
                showLoading();
                // The image captcha and biao are not part of this form; they are only sent with
                // send_code.
                FormBody.Builder builder = new FormBody.Builder()
                        .add("phone",StringUtils.getText(etPhone))
                        .add("yan",StringUtils.getText(etSmscode))
                        .add("password",StringUtils.getText(etPwd));
                // Request id 2 routes the reply to the submit branch of onGetting.
                InternetInterface.request(ForgetActivity.this, "https://www.app-host.example/app/tourist/find_password", builder, 2, ForgetActivity.this);
            }
        }
    }

    /**
     * 点击验证码获取网络数据
     * */
    private void  getSMSNet(){
        FormBody.Builder builder = new FormBody.Builder()
                .add("phone",StringUtils.getText(etPhone))
                .add("yan",StringUtils.getText(etPiccode))
                .add("type","2")
                .add("biao",biao);
        // Request id 1 routes the reply to the SMS branch of onGetting.
        InternetInterface.request(ForgetActivity.this, "https://www.app-host.example/app/tourist/send_code", builder, 1, ForgetActivity.this);
    }

    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {
        // The loader is dismissed first for every reply, whatever its outcome or request id.
        dismissLoading();
        // A failed request shows nothing, and the SMS countdown keeps running.
        if(isSuccess){
            switch (requstId){
                case 1:
                    BaseInfo info = JsonPraise.jsonToObj(result,BaseInfo.class);
                    toastMsg(tvSmscode,info.msg);
                    break;
                case 2:
                    BaseInfo infoSubmit = JsonPraise.jsonToObj(result,BaseInfo.class);
                    toastMsg(tvSmscode,infoSubmit.msg);
                    // Only sta 200 closes the screen; any other status leaves the form open with
                    // the server message shown.
                    if(200 == infoSubmit.sta){
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }

    }
    /**
     * Starts true so the first tap on the SMS label can send a request.
     */
    private boolean isClick = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end calls are paired across onResume and onPause under the same page name
        // for analytics page tracking.
        MobclickAgent.onPageStart("ForgetActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ForgetActivity");
    }
}
