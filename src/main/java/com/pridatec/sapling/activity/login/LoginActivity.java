/*
 * Login screen that sends the phone number and a time-salted password hash to the login endpoint.
 * On a sta 200 reply it stores the returned token and the account, then opens MainActivity.
 * initView skips the form entirely when a token is already saved. Links lead to the password-reset
 * and registration screens.
 */
package com.pridatec.sapling.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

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
import com.pridatec.sapling.activity.MainActivity;
import com.pridatec.sapling.basic.BaseActivity;
import com.pridatec.sapling.bean.LoginInfo;
import com.umeng.analytics.MobclickAgent;

import okhttp3.FormBody;

public class LoginActivity extends BaseActivity implements InternetCallBack {

    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.et_login_password)
    EditText etLoginPassword;

    @Override
    public void initView() {
        setContentView(R.layout.activity_login);
        StatusbarUtil.setBgColorLight(this, R.color.white, true);

        // Checked right after the layout is set, so a saved session goes straight to MainActivity
        // without waiting for input.
        String token = SPUtils.getToken(this);
        if(!TextUtils.isEmpty(token)){
            startActivity(new Intent(this,MainActivity.class));
            finish();
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {
        // Prefills the account saved by a previous successful login; with none saved the field is
        // set to an empty string.
        etLoginPhone.setText(SPUtils.getString(this,"account",""));   //只在打开时填入上次登录的账号
    }

    @OnClick({R.id.tv_login_forget, R.id.bt_login, R.id.ll_login_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login_forget:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
            case R.id.bt_login:
                getLoginNet();
                break;
            case R.id.ll_login_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            default:
                break;
        }
    }

    /***
     * 网络请求登录
     */
    private void getLoginNet() {
        // The loader shown here is dismissed in onGetting.
        showLoading();
        int time = Utils.getTime();
        // The password is hashed twice, with the time appended as decimal text before the second
        // digest: for time 12345 the input is md5(password) followed by "12345".
        String md5 = Utils.getMd5(Utils.getMd5(StringUtils.getText(etLoginPassword)) + time);
        FormBody.Builder builder = new FormBody.Builder()
                .add("phone", StringUtils.getText(etLoginPhone))
                .add("password", md5)
                .add("times", time+"");
        // Request id 1 routes the reply to the only branch in onGetting.
        InternetInterface.request(LoginActivity.this, "https://www.app-host.example/app/tourist/login", builder, 1, LoginActivity.this);

    }

    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {
        // The loader is dismissed for every reply, successful or not.
        dismissLoading();
        if (isSuccess) {
            switch (requstId) {
                case 1:
                    LoginInfo info = JsonPraise.jsonToObj(result, LoginInfo.class);
                    // The token and account are saved before MainActivity starts, so the next
                    // launch of this screen or the guide skips the login form.
                    if(200 == info.sta){
                        SPUtils.saveString(this,"token",info.data.token);
                        SPUtils.saveString(this,"account", Utils.getText(etLoginPhone));
                        startActivity(new Intent(this,MainActivity.class));
                        finish();
                    }
                    // The server message is shown for every successful reply, both when login
                    // succeeds and when it is refused.
                    toastMsg(etLoginPassword,info.msg);
                    break;
                default:
                    break;
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end calls are paired across onResume and onPause under the same page name
        // for analytics page tracking.
        MobclickAgent.onPageStart("LoginActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginActivity");
    }
}
