/*
 * Shows the signed-in user's profile and menu, and carries out logout. Each onResume records a
 * page start with MobclickAgent and posts the stored token to the user info endpoint as request 1;
 * onGetting parses the reply and setViewData fills in or hides views. Taps reach onViewClicked,
 * which opens one screen per id. Logout instead asks for confirmation, disconnects Bluetooth if
 * connected and posts request 2. Only a logout reply with sta 200 runs saveData, which wipes local
 * data and restarts the app at GuideActivity.
 */
package com.pridatec.sapling.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldero.bleControl.Ble.BluetoothLeService;
import com.pridatec.mclibrary.app.AppManager;
import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.SPUtils;
import com.pridatec.mclibrary.utils.StringUtils;
import com.pridatec.sapling.R;
import com.pridatec.sapling.activity.login.GuideActivity;
import com.pridatec.sapling.activity.user.ClassUserActivity;
import com.pridatec.sapling.activity.user.CollectionUserActivity;
import com.pridatec.sapling.activity.user.ContactUserActivity;
import com.pridatec.sapling.activity.user.DataUserActivity;
import com.pridatec.sapling.activity.user.IntegralUserActivity;
import com.pridatec.sapling.activity.user.MedalUserActivity;
import com.pridatec.sapling.activity.user.MessageUserActivity;
import com.pridatec.sapling.activity.user.SettingUserActivity;
import com.pridatec.sapling.activity.user.UserInfoActivity;
import com.pridatec.sapling.basic.App;
import com.pridatec.sapling.basic.BaseFragment;
import com.pridatec.sapling.bean.BaseInfo;
import com.pridatec.sapling.bean.HeartDataInfo;
import com.pridatec.sapling.bean.HeartQuietInfo;
import com.pridatec.sapling.bean.JumpInfo;
import com.pridatec.sapling.bean.SleepInfo;
import com.pridatec.sapling.bean.UserInfo;
import com.pridatec.sapling.service.BlueTouchConnectService;
import com.pridatec.sapling.service.HeartRateService;
import com.pridatec.sapling.views.PromptCustomDialog;
import com.umeng.analytics.MobclickAgent;

import okhttp3.FormBody;

/**
 * function 个人中心fragment
 */

public class PersonFragment extends BaseFragment implements InternetCallBack {
    /**
     * These fields are filled by PersonFragment$$ViewBinder, are package-private so it can assign
     * them, and are null again after unbinding.
     */
    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_birthday)
    TextView tvUserBirthday;
    @BindView(R.id.tv_user_city)
    TextView tvUserCity;
    @BindView(R.id.tv_user_integral)
    TextView tvUserIntegral;
    @BindView(R.id.tv_user_medal)
    TextView tvUserMedal;
    @BindView(R.id.tv_user_collection)
    TextView tvUserCollection;
    @BindView(R.id.tv_user_data)
    TextView tvUserData;
    @BindView(R.id.iv_user_message)
    ImageView ivUserMessage;
    @BindView(R.id.iv_user_setting)
    ImageView ivUserSetting;
    @BindView(R.id.tv_user_us)
    TextView tvUserUs;
    @BindView(R.id.tv_user_class)
    TextView tvUserClass;
    @BindView(R.id.bt_logout)
    Button btLogout;
    /**
     * This is the course entry, hidden together with tv_user_sport_line when shenfen is "1".
     */
    @BindView(R.id.tv_user_sport)
    TextView tv_user_sport;
    /**
     * This separator is shown only when both the birthday and the city views hold text.
     */
    @BindView(R.id.tv_line)
    TextView tvLine;
    /**
     * The unread message count, hidden when the server reports "0".
     */
    @BindView(R.id.tv_message_num)
    TextView tvMessageNum;
    @BindView(R.id.tv_user_sport_line)
    View tv_user_sport_line;

    @Override
    public void initView() {
        // Inflates into the inherited layoutView using the inherited inflater, without attaching
        // the result to a parent.
        layoutView = inflater.inflate(R.layout.fragment_person, null);
    }

    @Override
    public void setListener() {

    }

    /**
     * No extra setup is needed, because data loading happens in onResume.
     */
    @Override
    public void setOthers() {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PersonFragment");
        // The profile is fetched again every time the fragment resumes, including on return from
        // any screen it opened.
        getNet();
    }

    private void getNet() {
        // The loading indicator shown here is dismissed at the start of onGetting.
        showLoading();
        FormBody.Builder builder = new FormBody.Builder()
                .add("token", SPUtils.getToken(getActivity()));
        // Request id 1 routes the reply to case 1 of onGetting, with this fragment acting as the
        // callback.
        InternetInterface.request(getActivity(), "https://www.server.example/app/user/info", builder, 1, this);
    }

    /**
     * These ids match the views the binder wires to this method.
     */
    @OnClick({R.id.iv_user_avatar, R.id.tv_user_class, R.id.tv_user_name, R.id.tv_user_birthday, R.id.tv_user_city, R.id.iv_user_setting, R.id.iv_user_message, R.id.tv_user_integral, R.id.tv_user_medal, R.id.tv_user_collection, R.id.tv_user_data, R.id.tv_user_sport, R.id.tv_user_us, R.id.bt_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The four profile views fall through into one case, so all of them open
            // UserInfoActivity.
            case R.id.iv_user_avatar:
                //用户头像
            case R.id.tv_user_name:
                //用户姓名
            case R.id.tv_user_birthday:
                //用户生日
            case R.id.tv_user_city:
                //用户常住地
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            case R.id.iv_user_setting:
                //设置
                startActivity(new Intent(getActivity(), SettingUserActivity.class));
                break;
            case R.id.iv_user_message:
                //消息
                startActivity(new Intent(getActivity(), MessageUserActivity.class));
                break;
            case R.id.tv_user_integral:
                //积分商城
                startActivity(new Intent(getActivity(), IntegralUserActivity.class));
                break;
            case R.id.tv_user_medal:
                //勋章馆
                startActivity(new Intent(getActivity(), MedalUserActivity.class));
                break;
            case R.id.tv_user_collection:
                //收藏
                startActivity(new Intent(getActivity(), CollectionUserActivity.class));
                break;
            case R.id.tv_user_data:
                //数据
                startActivity(new Intent(getActivity(), DataUserActivity.class));
                break;
            case R.id.tv_user_sport:
                //课程
                startActivity(new Intent(getActivity(), ClassUserActivity.class));
                break;
            case R.id.tv_user_us:
                //联系我们
                startActivity(new Intent(getActivity(), ContactUserActivity.class));
                break;
            case R.id.bt_logout:
                //退出登录
                PromptCustomDialog dialog = new PromptCustomDialog(getActivity(), "您确定要退出应用吗？", new PromptCustomDialog.PromptClickSureListener() {
                    @Override
                    public void onSure() {
                        // The static connection flag decides whether a Bluetooth disconnect is
                        // needed before logging out.
                        if (BlueTouchConnectService.IsConnection)
                            BluetoothLeService.getInstance().disconnect();
                        // Local data is not cleared here; that waits for the server to confirm the
                        // logout in onGetting.
                        getExitNet();
                    }
                });
                dialog.setOnlyInfo(false);
                dialog.show();
                break;
        }
    }

    private void getExitNet() {
        showLoading();
        FormBody.Builder builder = new FormBody.Builder()
                .add("token", SPUtils.getToken(getActivity()));
        // Request id 2 routes the reply to the logout case of onGetting.
        InternetInterface.request(getActivity(), "https://www.server.example/app/user/outlogin", builder, 2, this);
    }

    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {
        // The indicator is hidden before any check, so it also disappears on failure. A failed
        // request or a status other than 200 changes nothing else, so a failed logout leaves the
        // user signed in with local data intact.
        dismissLoading();
        if (isSuccess) {
            switch (requstId) {
                case 1:
                    UserInfo info = JsonPraise.jsonToObj(result, UserInfo.class);
                    // The view is updated only when parsing produced an object and its sta field
                    // equals 200.
                    if (info != null && 200 == info.sta) {
                        setViewData(info.data);
                    }
                    break;
                case 2:
                    BaseInfo infoExit = JsonPraise.jsonToObj(result, BaseInfo.class);
                    if (infoExit != null && 200 == infoExit.sta) {
                        saveData();
                    }
                    break;
            }
        }
    }

    /**
     * Clears the saved device, deletes the sleep, heart and jump tables, resets startTime and the
     * heart rate service, and empties the token. Only then does it close the activities and open
     * the guide screen.
     */
    private void saveData() {
        SPUtils.saveString(getActivity(), "device", null);
        App.getInstance().getDaoSession().deleteAll(SleepInfo.class);
        App.getInstance().getDaoSession().deleteAll(HeartDataInfo.class);
        App.getInstance().getDaoSession().deleteAll(HeartQuietInfo.class);
        App.getInstance().getDaoSession().deleteAll(JumpInfo.class);
        SPUtils.saveInt(getActivity(), "startTime", 0);
        //app退出、清除数据
        HeartRateService.getInstans().clearAll();
        SPUtils.saveString(getActivity(), "token", "");
        // All tracked activities are finished before GuideActivity starts, so pressing back cannot
        // return to a logged-in screen.
        AppManager.getAppManager().finishAllActivity();
        startActivity(new Intent(getContext(), GuideActivity.class));
        // The static Bluetooth flags are reset so the next session starts as disconnected and
        // unverified.
        BlueTouchConnectService.IsConnection = false;
        BlueTouchConnectService.isVerif = false;
    }

    private void setViewData(UserInfo.DataBean data) {
        // touxiang is appended to the server base address to form the full avatar URL.
        com.pridatec.mclibrary.app.App.setCircleImage(getActivity(), "https://www.server.example" + data.touxiang, ivUserAvatar);
        tvUserName.setText(data.name);
        // A province value that is null, empty or "0" hides the city view. For example, "0" gives
        // GONE and sheng_name is not shown.
        if (data.sheng != null && !TextUtils.isEmpty(data.sheng) && !"0".equals(data.sheng)) {
            tvUserCity.setVisibility(View.VISIBLE);
            tvUserCity.setText(data.sheng_name);
        } else {
            tvUserCity.setVisibility(View.GONE);
        }
        // xiaoxi carries the unread count as text: "0" hides the badge, while "3" shows it with
        // the text 3.
        if (data.xiaoxi.equals("0")) {
            tvMessageNum.setVisibility(View.GONE);
        } else {
            tvMessageNum.setVisibility(View.VISIBLE);
            tvMessageNum.setText(data.xiaoxi);
        }

        // A shenfen of "1" hides both the course entry and its divider; any other value shows
        // them.
        if ("1".equals(data.shenfen)) {
            tv_user_sport.setVisibility(View.GONE);
            tv_user_sport_line.setVisibility(View.GONE);
        } else {
            tv_user_sport.setVisibility(View.VISIBLE);
            tv_user_sport_line.setVisibility(View.VISIBLE);
        }
        // A birth value of "0" hides the birthday; any other value is shown as it is.
        if ("0".equals(data.birth)) {
            tvUserBirthday.setVisibility(View.GONE);
        } else {
            tvUserBirthday.setVisibility(View.VISIBLE);
            tvUserBirthday.setText(data.birth);
        }

        // This checks the views' text rather than their visibility, so it must run after the city
        // and birthday blocks above have set them.
        if (!TextUtils.isEmpty(StringUtils.getText(tvUserBirthday)) && !TextUtils.isEmpty(StringUtils.getText(tvUserCity))) {
            tvLine.setVisibility(View.VISIBLE);
        } else {
            tvLine.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the onPageStart in onResume, so each visit is recorded as one page span.
        MobclickAgent.onPageEnd("PersonFragment");
    }
}
