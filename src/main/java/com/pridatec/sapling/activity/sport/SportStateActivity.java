package com.pridatec.sapling.activity.sport;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatec.mclibrary.utils.StatusbarUtil;
import com.pridatec.sapling.R;
import com.pridatec.sapling.basic.BaseActivity;
import com.pridatec.sapling.fragment.RopeSkippRankFragment;
import com.pridatec.sapling.fragment.SportSateFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 运动状态：运动状态 / 跳绳 两个tab
 */
public class SportStateActivity extends BaseActivity {

    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tab_1)
    TextView tvTab1;
    @BindView(R.id.tv_tab_2)
    TextView tvTab2;

    /**
     * Index 0 is the sport-state tab and 1 is the rope skipping rank. The fragment tags "0" and
     * "1" match these indexes.
     */
    Fragment[] fragments = new Fragment[2];

    @Override
    public void initView() {
        setContentView(R.layout.activity_sport_state);
        StatusbarUtil.setBgColorLight(this, R.color.white, true);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {
        ivTitleLeft.setImageResource(R.mipmap.p9);
        tvTitle.setText("运动状态");
        //界面重建时取回已恢复的 fragment，不再重复添加
        fragments[0] = getSupportFragmentManager().findFragmentByTag("0");
        fragments[1] = getSupportFragmentManager().findFragmentByTag("1");
        setTabSelection(0);
    }

    @OnClick({R.id.iv_title_left, R.id.tv_tab_1, R.id.tv_tab_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_tab_1:
                setTabSelection(0);
                break;
            case R.id.tv_tab_2:
                setTabSelection(1);
                break;
        }
    }

    private void setTabSelection(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every existing tab is hidden first, so only the selected one is visible after the
        // commit.
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // The selected tab is disabled, so tapping it again sends no click.
        tvTab1.setEnabled(index != 0);
        tvTab2.setEnabled(index != 1);
        // Each tab is created on its first selection. After that it is only shown or hidden, which
        // keeps its state.
        if (fragments[index] == null) {
            if (index == 0) {
                fragments[0] = new SportSateFragment();
            } else {
                fragments[1] = new RopeSkippRankFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                fragments[1].setArguments(bundle);
            }
            // The tag is the index, so setOthers can find the fragment after recreation.
            // commitAllowingStateLoss lets this run after state is saved, but the change may then
            // be lost.
            transaction.add(R.id.fl_home_container, fragments[index], "" + index).commitAllowingStateLoss();
        } else {
            transaction.show(fragments[index]).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SportStateActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SportStateActivity");
    }
}
