/*
 * Lets the user bind to a class by entering the class id, a name, a sex and a birthday. The
 * birthday is picked from a date dialog and written into its field as a zero-padded year-month-day
 * string. Submitting checks that the name, class id and birthday are filled in, then posts them
 * with the stored token and sex under request id 1. onGetting handles the reply: on status 200 it
 * marks the app as bound, closes this screen and opens the growth evaluation web page; otherwise
 * it shows the server's message. A separate link replaces this screen with BindNoIdActivity for
 * users who have no class id.
 */
package com.pridatec.sapling.activity.health;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.SPUtils;
import com.pridatec.mclibrary.utils.StatusbarUtil;
import com.pridatec.mclibrary.utils.StringUtils;
import com.pridatec.mclibrary.views.pickerview.DatePickerDialog;
import com.pridatec.sapling.R;
import com.pridatec.sapling.activity.WebActivity;
import com.pridatec.sapling.basic.App;
import com.pridatec.sapling.basic.BaseActivity;
import com.pridatec.sapling.bean.BaseInfo;
import com.umeng.analytics.MobclickAgent;

import okhttp3.FormBody;

//绑定idactivity
public class BindWithIdActivity extends BaseActivity implements InternetCallBack {

    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;//返回按钮
    @BindView(R.id.tv_title)
    TextView tvTitle;//标题
    @BindView(R.id.et_user_class_id)
    EditText etUserClassId;//班级id
    @BindView(R.id.et_user_name)
    EditText etUserName;//用户名称
    @BindView(R.id.rb_sex_boy)
    RadioButton rbSexBoy;//男
    @BindView(R.id.rb_sex_girl)
    RadioButton rbSexGirl;//女
    @BindView(R.id.et_user_birthday)
    EditText etUserBirthday;//用户生日
    @BindView(R.id.tv_bind_submit)
    TextView tvBindSubmit;//提交
    @BindView(R.id.tv_bind_no_id)
    TextView tvBindNoId;//没有班级id的情况下,点击粉笔进行绑定账号

    @Override
    public void initView() {
        setContentView(R.layout.activity_bind_with_id);
        // Gives the status bar a white background; the true flag is passed along with the light
        // setting.
        StatusbarUtil.setBgColorLight(BindWithIdActivity.this, R.color.white, true);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {
        tvTitle.setText("班级ID绑定");
        ivTitleLeft.setImageResource(R.mipmap.p9);
    }

    /**
     * Every id listed in this annotation needs a matching case below, or its clicks do nothing.
     */
    @OnClick({R.id.et_user_birthday, R.id.tv_bind_submit, R.id.tv_bind_no_id, R.id.iv_title_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_user_birthday:  //选择日期
                showBirthdayDialog();
                break;
            case R.id.tv_bind_submit:
                getSubmitNet();  //提交
                break;
            case R.id.tv_bind_no_id:
                startActivity(new Intent(BindWithIdActivity.this, BindNoIdActivity.class));
                // Finishing here means that pressing back from BindNoIdActivity does not return to
                // this screen.
                finish();
                break;

            case R.id.iv_title_left:
                finish();
                break;
        }
    }

    //    ---------------------------页面统计----------------------------
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BindWithIdActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BindWithIdActivity");
    }

    private void getSubmitNet() {
        // TextUtils.isEmpty is true for null or empty text, so if any one of the three fields is
        // blank only the toast appears and no request is sent.
        if (TextUtils.isEmpty(StringUtils.getText(etUserName))||TextUtils.isEmpty(StringUtils.getText(etUserClassId))||TextUtils.isEmpty(StringUtils.getText(etUserBirthday))) {  //用户名称、班级id或生日不能为空
            toastMsg(etUserBirthday,"请完善信息");
        } else {
            // The loading dialog stays up until onGetting dismisses it, whether the request
            // succeeds or fails.
            showLoading();
            String url = "https://www.app-server.example/app/index/bangding_ids";
            FormBody.Builder builder = new FormBody.Builder()
                    .add("token", SPUtils.getToken(this))
                    .add("id", StringUtils.getText(etUserClassId))
                    .add("name", StringUtils.getText(etUserName))
                    .add("birth", StringUtils.getText(etUserBirthday));   //生日
            // Sex is sent as 2 whenever the boy button is not checked, including when neither
            // button is checked.
            if (rbSexBoy.isChecked()) {  //性别
                builder.add("sex", "1");   //1男  2女
            } else {
                builder.add("sex", "2");   //1男  2女
            }

            // Request id 1 is what selects the handling branch in onGetting.
            InternetInterface.request(BindWithIdActivity.this, url, builder, 1, this);
        }
    }

    /**
     * 弹出生日选择
     */
    private void showBirthdayDialog() {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        DatePickerDialog dialog = builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                // The picker's array is read as year, month and day; for example {2015, 3, 7}
                // becomes "2015-03-07".
                etUserBirthday.setText(date[0] + "-" + getRealTime(date[1]) + "-" + getRealTime(date[2]));
            }
        }).create();
        dialog.show();
    }

    /**
     * 时间不标准格式化
     */
    private String getRealTime(int i) {
        // Pads single digits to two characters: 7 gives "07" and 12 gives "12".
        return i < 10 ? "0" + i : "" + i;
    }

    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {
        // Loading is dismissed before the result is checked, so a failed request only hides the
        // dialog and shows no message.
        dismissLoading();
        if (isSuccess) {
            switch (requstId) {
                case 1:
                    try {
                        // Any exception thrown while parsing or reading binfo falls to the catch
                        // below and shows the server-error toast.
                        final BaseInfo binfo = JsonPraise.jsonToObj(result, BaseInfo.class);
                        if (200 == binfo.sta) {  //绑定成功
                            // finish only schedules the close, so the startActivity call below
                            // still runs and the web page opens on top.
                            finish();
                            // Records the bound state as "1" on the application instance before
                            // the evaluation page opens.
                            App.getInstance().setBangding("1");
                            //跳转到成长发育评测
                            startActivity(new Intent(BindWithIdActivity.this, WebActivity.class)
                                    .putExtra("title", "生长发育评价")
                                    .putExtra("url", "https://www.app-server.example/app/webpage/grow?token=" + SPUtils.getToken(this)));
                        } else {
                            toastMsg(etUserBirthday,binfo.msg);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        toastMsg(etUserBirthday,"服务器错误，请重试");
                    }
                    break;
            }
        }
    }

}
