/*
 * Page with three entry rows, each opening a different activity through onViewClicked. The layout
 * comes from initView, clicks are wired by the @OnClick annotation, and onResume and onPause
 * report page start and end to MobclickAgent.
 */
package com.pridatec.sapling.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.pridatec.sapling.R;
import com.pridatec.sapling.activity.sport.SearchActivity;
import com.pridatec.sapling.activity.sport.SportListActivity;
import com.pridatec.sapling.activity.sport.SportListAllActivity;
import com.pridatec.sapling.basic.BaseFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 课程：搜索、热门课程、全部课程入口
 */
public class SportClassFragment extends BaseFragment {

    @Override
    public void initView() {
        // Inflated with a null parent, so the layout_ attributes on the root of
        // fragment_sport_class have no container to apply to.
        layoutView = inflater.inflate(R.layout.fragment_sport_class, null);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {

    }

    @OnClick({R.id.ll_search, R.id.ll_hot_course, R.id.ll_all_course})
    public void onViewClicked(View view) {
        // A click on any id not listed here falls through with no action.
        switch (view.getId()) {
            case R.id.ll_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.ll_hot_course:
                startActivity(new Intent(getActivity(), SportListActivity.class));
                break;
            case R.id.ll_all_course:
                startActivity(new Intent(getActivity(), SportListAllActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause, so the two calls pair
        // up for this fragment.
        MobclickAgent.onPageStart("SportClassFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SportClassFragment");
    }
}
