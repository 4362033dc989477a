/*
 * Runs phone-number registration in two server steps. A captcha image is fetched with a fresh
 * random biao token. Asking for an SMS code sends the phone, the typed captcha, type 1 and that
 * same biao, and locks the SMS button during a countdown. Submitting validates the form locally
 * and posts the phone, SMS code and password. onGetting shows the server's msg for both requests
 * and closes the screen only when the registration request (code 2) returns sta 200.
 */
package com.pridatec.sapling.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatec.mclibrary.basic.Constant;
import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.StatusbarUtil;
import com.pridatec.mclibrary.utils.StringUtils;
import com.pridatec.sapling.R;
import com.pridatec.sapling.activity.WebActivity;
import com.pridatec.sapling.basic.BaseActivity;
import com.pridatec.sapling.bean.BaseInfo;
import com.pridatec.sapling.utils.NormalLoadPictrue;
import com.pridatec.sapling.views.CountDown;
import com.umeng.analytics.MobclickAgent;

import okhttp3.FormBody;

public class RegisterActivity extends BaseActivity implements InternetCallBack {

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
    @BindView(R.id.tv_smscode)
    TextView tvSmscode;

    /**
     * This random token is sent both in the captcha image url and with the SMS request, which ties
     * the request to the image on screen. It is replaced on each refresh.
     */
    private String biao;
    /**
     * False while the countdown runs, so extra taps on the SMS button send nothing.
     */
    private boolean isClick = true;

    @Override
    public void initView() {
        setContentView(R.layout.activity_register);
        StatusbarUtil.setBgColorLight(this, R.color.white, true);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {
        ivTitleLeft.setImageResource(R.mipmap.p9);
        tvTitle.setText("注册");
        // Loads the first captcha so that one is shown before the user can ask for an SMS code.
        getPicCode();
    }

    /**
     * 刷新图形验证码
     */
    private void getPicCode() {
        biao = StringUtils.getRandomString(30);
        new NormalLoadPictrue().getPicture(Constant.PIC_CODE + "?biao=" + biao, ivCode);
    }

    @OnClick({R.id.iv_title_left, R.id.bt_submit, R.id.iv_code, R.id.tv_smscode, R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.iv_code:
                getPicCode();
                break;
            case R.id.tv_smscode:
                // Only the phone format is checked here. The captcha field is sent as typed, even
                // when empty.
                if (StringUtils.isMobile(StringUtils.getText(etPhone))) {
                    if (isClick) {
                        isClick = false;
                        // The countdown starts before the request is sent and runs whatever the
                        // outcome. Each tick writes its value with an "s" suffix, and onFinish
                        // re-enables the button with the text "重新获取".
                        CountDown countDown = new CountDown(60L, 1L, new CountDown.CountDownCallback() {
                            @Override
                            public void ongoingCallback(long time) {
                                tvSmscode.setText(time + "s");
                            }

                            @Override
                            public void onFinish() {
                                isClick = true;
                                tvSmscode.setText("重新获取");
                            }
                        });
                        countDown.start();
                        getSMSNet();
                    }
                } else {
                    toastMsg(tvSmscode, "手机号输入错误");
                }
                break;
            case R.id.tv_agreement:
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("title", "服务与隐私条款")
                        .putExtra("url", Constant.URL_REGISTER_AGREEMENT));
                break;
            case R.id.bt_submit:
                getSubmit();
                break;
            default:
                break;
        }
    }

    /**
     * 提交注册
     */
    private void getSubmit() {
        // Checks run in order: any empty field, then phone format, then matching passwords, and
        // only the first failure is shown. The captcha must be filled in, although the
        // registration body does not include it.
        if (TextUtils.isEmpty(StringUtils.getText(etPhone)) ||
                TextUtils.isEmpty(StringUtils.getText(etPwd)) ||
                TextUtils.isEmpty(StringUtils.getText(etConfirmPwd)) ||
                TextUtils.isEmpty(StringUtils.getText(etPiccode)) ||
                TextUtils.isEmpty(StringUtils.getText(etSmscode))) {
            toastMsg(tvSmscode, "请完善信息");
        } else if (!StringUtils.isMobile(StringUtils.getText(etPhone))) {
            toastMsg(tvSmscode, "手机号输入错误");
        } else if (!StringUtils.getText(etPwd).equals(StringUtils.getText(etConfirmPwd))) {
            toastMsg(tvSmscode, "密码输入不一致");
        } else {
            showLoading();
            FormBody.Builder builder = new FormBody.Builder()
                    .add("phone", StringUtils.getText(etPhone))
                    .add("yan", StringUtils.getText(etSmscode))
                    .add("password", StringUtils.getText(etPwd));
            // Request code 2 marks registration so onGetting can tell it from the SMS request,
            // which uses 1.
            InternetInterface.request(this, Constant.REG, builder, 2, this);
        }
    }

    /**
     * 获取短信验证码，type 1 = 注册
     */
    private void getSMSNet() {
        FormBody.Builder builder = new FormBody.Builder()
                .add("phone", StringUtils.getText(etPhone))
                .add("yan", StringUtils.getText(etPiccode))
                .add("type", "1")
                .add("biao", biao);
        InternetInterface.request(this, Constant.SMS_CODE, builder, 1, this);
    }

    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {
        // A failed request shows nothing. A successful one always shows the server msg, whichever
        // request it answers.
        dismissLoading();
        if (isSuccess) {
            BaseInfo info = JsonPraise.jsonToObj(result, BaseInfo.class);
            toastMsg(tvSmscode, info.msg);
            if (requstId == 2 && 200 == info.sta) {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RegisterActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RegisterActivity");
    }
}
