/*
 * Lets the signed-in user change the password. Tapping submit hides the keyboard and runs three
 * checks in order: no field empty, new password at least 6 characters, new password equal to the
 * confirmation; the first failing check shows a toast and stops. When all pass, the token, old
 * password and new password are posted under request id 1. onGetting closes the screen on status
 * 200 and otherwise shows the server message. onResume and onPause report page start and end to
 * MobclickAgent.
 */
package com.pridatec.sapling.activity.user;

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
import com.pridatec.mclibrary.utils.SPUtils;
import com.pridatec.mclibrary.utils.StatusbarUtil;
import com.pridatec.mclibrary.utils.StringUtils;
import com.pridatec.sapling.R;
import com.pridatec.sapling.basic.BaseActivity;
import com.pridatec.sapling.bean.BaseInfo;
import com.umeng.analytics.MobclickAgent;

import okhttp3.FormBody;

public class ModifyPwdActivity extends BaseActivity implements InternetCallBack{

    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @BindView(R.id.bt_submit)
    Button btSubmit;

    @Override
    public void initView() {
        StatusbarUtil.setBgColorLight(this, R.color.white, true);
        setContentView(R.layout.activity_modify_pwd);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {
        ivTitleLeft.setImageResource(R.mipmap.p9);
        tvTitle.setText("修改密码");

    }

    /**
     * The back icon and the submit button share this handler and are told apart by view id.
     */
    @OnClick({R.id.iv_title_left, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.bt_submit:
                getSubmitNet();
                break;
        }
    }

    private void getSubmitNet() {
        hideKeyboard();
        // Example: new "12345" with confirm "12345" passes this check but stops at the length
        // check since 5 < 6; new "123456" with confirm "123457" reaches the mismatch check.
        if(TextUtils.isEmpty(StringUtils.getText(etOldPwd)) || TextUtils.isEmpty(StringUtils.getText(etNewPwd))
                || TextUtils.isEmpty(StringUtils.getText(etConfirmPwd))){
            toastMsg(etNewPwd,"请完善信息");
        }else if(StringUtils.getText(etNewPwd).length() < 6){
            toastMsg(etNewPwd,"新密码至少6位");
        }else if(!StringUtils.getText(etNewPwd).equals(StringUtils.getText(etConfirmPwd))){
            toastMsg(etNewPwd,"两次密码输入不一致");
        }else {
            showLoading();
            // Only the new password is sent; the confirmation is compared locally and never
            // included in the form.
            FormBody.Builder builder = new FormBody.Builder()
                    .add("token", SPUtils.getToken(this))
                    .add("pwd",StringUtils.getText(etOldPwd))
                    .add("new_pwd",StringUtils.getText(etNewPwd));
            InternetInterface.request(this,"https://www.app-backend.example/app/user/pwd_edit",builder,1,this);
        }
    }

    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {
        dismissLoading();
        // On a failed request the screen stays open with the entered text, so submit can be tapped
        // again.
        if(!isSuccess) return;
        switch (requstId){
            case 1:
                BaseInfo info = JsonPraise.jsonToObj(result,BaseInfo.class);
                // A 200 status closes the screen without a message; any other status keeps the
                // form filled and toasts msg.
                if(200 == info.sta){
                    finish();
                }else {
                    toastMsg(etNewPwd,info.msg);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ModifyPwdActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ModifyPwdActivity");
    }
}
