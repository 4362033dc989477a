/*
 * Hosts a three-level drill-down of the user's classes (grade list, class list, class details) as
 * fragments in one container, with one time filter shared by all levels. The grade and class
 * fragments report a selection through change(), which stores the ids and shows the next level.
 * goBack() walks one level up, removing the deeper fragment, and finishes the activity from the
 * top level. The week button clears time, the date popup sets it, and onTimeChange() pushes it to
 * whichever level is visible.
 */
package com.pridatec.sapling.activity.user;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatec.mclibrary.utils.StatusbarUtil;
import com.pridatec.mclibrary.views.CustomDateView;
import com.pridatec.mclibrary.views.CustomPopWindow;
import com.pridatec.sapling.R;
import com.pridatec.sapling.basic.BaseActivity;
import com.pridatec.sapling.callback.ChangeFragmentCallBack;
import com.pridatec.sapling.fragment.ClassDetailsUserFragment;
import com.pridatec.sapling.fragment.ClassUserFragment;
import com.pridatec.sapling.fragment.GradeUserFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的班级
 */

public class ClassUserActivity extends BaseActivity implements ChangeFragmentCallBack {
    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rb_time_appoint)
    RadioButton rbTimeAppoint;
    @BindView(R.id.rb_time_week)
    RadioButton rbTimeWeek;
    /**
     * One fragment per level. Each stays null until its level is first shown and goes back to null
     * when goBack leaves it, so null means it is not in the container.
     */
    GradeUserFragment gradeUserFragment;
    ClassUserFragment classUserFragment;
    ClassDetailsUserFragment classDetailsUserFragment;

    /**
     * Built on the first tap of the date button, then reused.
     */
    private CustomPopWindow timePopupWindow;
    private View timeView;
    CustomDateView customDateView;
    public String time;//查询时间 空 就是近一周
    /**
     * gradeId and classId are set only through change() and passed to the deeper levels when they
     * are shown or refreshed.
     */
    public String gradeId;
    public String classId;

    @Override
    public void initView() {
        setContentView(R.layout.activity_user_class);
        StatusbarUtil.setBgColorLight(this, R.color.white, true);
        // Inflated with no parent because it is shown in the popup window, not in the activity
        // layout, so the date picker is looked up inside timeView.
        timeView = LayoutInflater.from(this).inflate(R.layout.pop_time_select, null);
        customDateView = findView(R.id.custom_date, timeView);

    }

    @Override
    public void setListener() {
        // Needs initView to have created timeView and customDateView first. These views live
        // inside the popup, so their listeners can only fire after showSelectPopup has built
        // timePopupWindow.
        findView(R.id.ll_popup_view, timeView).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        timePopupWindow.dissmiss();
                    }
                });
        customDateView.setOnDateClickListener(new CustomDateView.OnDateClickListener() {
            @Override
            public void onClick(String str) {
                // Picking a date makes it the filter and the button label, then reloads the
                // visible level.
                time = str;
                rbTimeAppoint.setText(str);
                timePopupWindow.dissmiss();
                onTimeChange();
            }
        });


    }

    @Override
    public void setOthers() {
        setTabSelection(0);
        ivTitleLeft.setImageResource(R.mipmap.p9);
        tvTitle.setText("我的班级");

    }

    @OnClick({R.id.iv_title_left, R.id.rb_time_week, R.id.rb_time_appoint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                goBack();
                break;
            case R.id.rb_time_week:
                // Clearing time goes back to the default range for the visible level.
                time = null;
                onTimeChange();
                break;
            case R.id.rb_time_appoint:
                showSelectPopup(view);
                break;
        }
    }

    /**
     * Hides every added fragment before showing the chosen one (0 grade, 1 class, 2 details), so
     * only one is visible at a time. A level seen for the first time is created with time and ids
     * as arguments and added under a tag. A level already added is refreshed through setDataChange
     * with the current values and then shown. Exceptions are printed and swallowed.
     */
    private void setTabSelection(int index) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            hideFragment(transaction);
            switch (index) {
                case 0:
                    if (gradeUserFragment == null) {
                        gradeUserFragment = new GradeUserFragment();
                        // The grade and class levels get this activity as their callback so they
                        // can call change(); the details level gets none.
                        gradeUserFragment.setCallBack(this);
                        Bundle bundle = new Bundle();
                        bundle.putString("time", time);
                        gradeUserFragment.setArguments(bundle);
                        transaction.add(R.id.fl_home_container, gradeUserFragment, "grade").commitAllowingStateLoss();
                    } else {
                        gradeUserFragment.setDataChange(time);
                        transaction.show(gradeUserFragment).commitAllowingStateLoss();
                    }
                    break;
                case 1:
                    if (classUserFragment == null) {
                        classUserFragment = new ClassUserFragment();
                        classUserFragment.setCallBack(this);
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("time", time);
                        bundle2.putString("gradeId", gradeId);
                        classUserFragment.setArguments(bundle2);
                        transaction.add(R.id.fl_home_container, classUserFragment, "second").commitAllowingStateLoss();
                    } else {
                        classUserFragment.setDataChange(time, gradeId);
                        transaction.show(classUserFragment).commitAllowingStateLoss();
                    }
                    break;
                case 2:
                    if (classDetailsUserFragment == null) {
                        classDetailsUserFragment = new ClassDetailsUserFragment();
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("time", time);
                        bundle3.putString("gradeId", gradeId);
                        bundle3.putString("classId", classId);
                        classDetailsUserFragment.setArguments(bundle3);
                        transaction.add(R.id.fl_home_container, classDetailsUserFragment, "third").commitAllowingStateLoss();
                    } else {
                        classDetailsUserFragment.setDataChange(time, gradeId, classId);
                        transaction.show(classDetailsUserFragment).commitAllowingStateLoss();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏fragment
     **/
    private void hideFragment(FragmentTransaction transaction) {
        if (gradeUserFragment != null) {
            transaction.hide(gradeUserFragment);
        }
        if (classUserFragment != null) {
            transaction.hide(classUserFragment);
        }
        if (classDetailsUserFragment != null) {
            transaction.hide(classDetailsUserFragment);
        }
    }


    @Override
    public void change(int number, String gradeID, String classID) {
        gradeId = gradeID;
        classId = classID;
        setTabSelection(number);
    }


    /**
     * The popup fills the screen and drops down from the tapped view.
     */
    public void showSelectPopup(View view) {
        if (timePopupWindow == null) {
            timePopupWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(timeView)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .create()
                    .showAsDropDown(view);
        } else {
            timePopupWindow.showAsDropDown(view);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the system does not finish the activity itself;
        // goBack decides between stepping up a level and finishing.
        boolean isKeyTrue = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isKeyTrue = true;
            goBack();
        } else {
            isKeyTrue = super.onKeyDown(keyCode, event);
        }
        return isKeyTrue;
    }

    /**
     * Only the visible level reloads, checked deepest first. A hidden level picks up the new time
     * from setTabSelection when it is shown again.
     */
    public void onTimeChange() {
        if (classDetailsUserFragment != null && classDetailsUserFragment.isVisible()) {
            classDetailsUserFragment.setDataChange(time, gradeId, classId);
        } else if (classUserFragment != null && classUserFragment.isVisible()) {
            classUserFragment.setDataChange(time, gradeId);
        } else if (gradeUserFragment != null && gradeUserFragment.isVisible()) {
            gradeUserFragment.setDataChange(time);
        }
    }

    /**
     * The parent level is shown and refreshed before the deeper fragment is removed and nulled, so
     * the next drill-down builds a fresh fragment with new arguments.
     */
    public void goBack() {
        if (classDetailsUserFragment != null && classDetailsUserFragment.isVisible()) {
            setTabSelection(1);
            getSupportFragmentManager().beginTransaction().remove(classDetailsUserFragment).commitAllowingStateLoss();//移除，免得再进时重复添加
            classDetailsUserFragment = null;
        } else if (classUserFragment != null && classUserFragment.isVisible()) {
            setTabSelection(0);
            getSupportFragmentManager().beginTransaction().remove(classUserFragment).commitAllowingStateLoss();//移除，免得再进时重复添加
            classUserFragment = null;
        } else {
            gradeUserFragment = null;
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same name, so each visible period counts as
        // one page view.
        MobclickAgent.onPageStart("ClassUserActivity"); // 统计页面
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ClassUserActivity");
    }
}
