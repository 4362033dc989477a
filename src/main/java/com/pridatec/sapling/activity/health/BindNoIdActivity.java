/*
 * A form screen where the user picks school, grade and class through SelectSchoolActivity, enters
 * name, sex and birthday, and submits them for binding. The picks form a chain: a level's id must
 * be set before the next picker opens, and a new school or grade result clears every id and text
 * below it. Submitting checks that the five text fields are filled, then posts the token, name,
 * birthday, class id and sex. onGetting handles the reply: on status 200 it marks the app as
 * bound, closes this screen and BindWithIdActivity, and opens a web page; otherwise it shows the
 * server's message.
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

import com.pridatec.mclibrary.app.AppManager;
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

public class BindNoIdActivity extends BaseActivity implements InternetCallBack {


    /**
     * Request codes go to startActivityForResult, and the RESULT_* codes are what onActivityResult
     * expects back from the picker. A result with any other code is ignored.
     */
    private static final int REQUEST_SCHOOL = 1001;
    private static final int RESULT_SCHOOL = 1002;
    private static final int REQUEST_GRADE = 1003;
    private static final int RESULT_GRADE = 1004;
    private static final int REQUEST_CLASS = 1005;
    private static final int RESULT_CLASS = 1006;

    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.et_user_school)
    EditText etUserSchool;
    @BindView(R.id.et_user_grade)
    EditText etUserGrade;
    @BindView(R.id.et_user_class)
    EditText etUserClass;
    @BindView(R.id.et_user_name)
    EditText etUserName;

    @BindView(R.id.rb_sex_boy)
    RadioButton rbSexBoy;
    @BindView(R.id.rb_sex_girl)
    RadioButton rbSexGirl;

    @BindView(R.id.et_user_birthday)
    EditText etUserBirthday;

    @BindView(R.id.tv_bind_submit)
    TextView tvBindSubmit;

    /**
     * schoolId and gradId come from the picker and gate the next level's picker. classId is the
     * only id sent on submit.
     */
    private String schoolId;
    private String gradId;
    private String classId;

    @Override
    public void initView() {
        setContentView(R.layout.activity_bind_no_id);
        StatusbarUtil.setBgColorLight(this, R.color.white, true);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {
        tvTitle.setText("体质测评数据绑定");
        ivTitleLeft.setImageResource(R.mipmap.p9);
    }

    /**
     * A single handler serves every clickable view and dispatches on the view id.
     */
    @OnClick({R.id.iv_title_left, R.id.et_user_school, R.id.et_user_grade, R.id.et_user_class, R.id.et_user_birthday,
                     R.id.tv_bind_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.et_user_school:
                // The school picker gets id "-1". The grade and class pickers get their parent's
                // id, so the picker lists children of that id.
                startActivityForResult(new Intent(this, SelectSchoolActivity.class)
                                               .putExtra("name", "选择学校")
                                               .putExtra("id", "-1"), REQUEST_SCHOOL);
                break;
            case R.id.et_user_grade:
                // TextUtils.isEmpty treats null and "" alike, so this blocks both before any
                // school is picked and after a reset.
                if (TextUtils.isEmpty(schoolId)) {
                    toastMsg(etUserBirthday, "请先选择所在学校");
                    return;
                }
                startActivityForResult(new Intent(this, SelectSchoolActivity.class)
                                               .putExtra("name", "选择年级")
                                               .putExtra("id", schoolId), REQUEST_GRADE);
                break;
            case R.id.et_user_class:
                // gradId is reset to "" when a new school is chosen, so the class picker stays
                // blocked until a grade is picked again.
                if (TextUtils.isEmpty(gradId)) {
                    toastMsg(etUserBirthday, "请先所在选择年级");
                    return;
                }
                startActivityForResult(new Intent(this, SelectSchoolActivity.class)
                                               .putExtra("name", "选择班级")
                                               .putExtra("id", gradId), REQUEST_CLASS);
                break;
            case R.id.et_user_birthday:
                showBirthdayDialog();
                break;
            case R.id.tv_bind_submit:
                getSubmitNet();
                break;
        }
    }

    private void getSubmitNet() {
        // Validation checks the displayed texts, not the stored ids.
        if (TextUtils.isEmpty(StringUtils.getText(etUserSchool))
                    || TextUtils.isEmpty(StringUtils.getText(etUserGrade))
                    || TextUtils.isEmpty(StringUtils.getText(etUserClass))
                    || TextUtils.isEmpty(StringUtils.getText(etUserName))
                    || TextUtils.isEmpty(StringUtils.getText(etUserBirthday))) {
            toastMsg(etUserBirthday, "请完善信息");
            return;
        }
        showLoading();
        FormBody.Builder builder = new FormBody.Builder()
                                           .add("token", SPUtils.getToken(this))
                                           .add("name", StringUtils.getText(etUserName))
                                           .add("birth", StringUtils.getText(etUserBirthday))
                                           .add("banji_id", classId);
        // Any state other than boy checked sends "2", including when neither radio button is
        // checked.
        if (rbSexBoy.isChecked()) {
            builder.add("sex", "1");
        } else {
            builder.add("sex", "2");
        }
        // The 1 passed here comes back as requstId and selects case 1 in onGetting.
        InternetInterface.request(this, "https://www.api-host.example/app/index/bangding", builder, 1, this);
    }

    private void showBirthdayDialog() {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        DatePickerDialog datePickerDialog = builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] dateTime) {
                // For example, {2015, 3, 7} becomes "2015-03-07".
                etUserBirthday.setText(dateTime[0] + "-" + getRealTime(dateTime[1]) + "-" + getRealTime(dateTime[2]));
            }
        }).create();
        datePickerDialog.show();
    }

    private String getRealTime(int time) {
        // Pads to two digits: 7 becomes "07", while 12 stays "12".
        return (time < 10) ? ("0" + time) : ("" + time);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new school makes the earlier grade and class invalid, so their ids and texts are
        // cleared together.
        if (requestCode == REQUEST_SCHOOL && resultCode == RESULT_SCHOOL) {
            schoolId = data.getStringExtra("id");
            gradId = "";
            classId = "";
            etUserGrade.setText("");
            etUserClass.setText("");
            String name = data.getStringExtra("name");
            etUserSchool.setText(name);
        }
        // A new grade clears only the class; the school stays as chosen.
        if (requestCode == REQUEST_GRADE && resultCode == RESULT_GRADE) {
            gradId = data.getStringExtra("id");
            classId = "";
            String name = data.getStringExtra("name");
            etUserGrade.setText(name);
            etUserClass.setText("");
        }
        if (requestCode == REQUEST_CLASS && resultCode == RESULT_CLASS) {
            classId = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            etUserClass.setText(name);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Starts page tracking for this screen; onPause ends it, so each visible period is counted
        // once.
        MobclickAgent.onPageStart("BindNoIdActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BindNoIdActivity");
    }

    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {
        // Dismissed before the success check so the loading view also closes when the request
        // fails.
        dismissLoading();
        // A failed request shows nothing beyond closing the loading view.
        if (isSuccess) {
            switch (requstId) {
                case 1:
                    try {
                        BaseInfo baseInfo = JsonPraise.jsonToObj(result, BaseInfo.class);
                        // finish only schedules the close, so the calls that follow still run from
                        // this activity.
                        if (200 == baseInfo.sta) {
                            finish();
                            App.getInstance().setBangding("1");
                            AppManager.getAppManager().finishActivity(BindWithIdActivity.class);
                            startActivity(new Intent(this, WebActivity.class)
                                                    .putExtra("title", "生长发育评价")
                                                    .putExtra("url", "https://www.api-host.example/app/webpage/grow" +
                                                                             "?token=" + SPUtils.getToken(this)));
                        } else {
                            toastMsg(etUserBirthday, baseInfo.msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toastMsg(etUserBirthday, "服务器错误，请重试");
                    }
                    break;
            }
        }
    }
}
