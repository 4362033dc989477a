/*
 * Lets the user pick a school, grade or class from a server list and returns the choice to the
 * caller. setOthers reads the name and id extras, picks a mode stored as resultCode, and loads the
 * first list. getNet posts to the endpoint for that mode, and onGetting fills the adapter. click
 * returns the tapped entry's id and name under that same resultCode. Only school mode keeps the
 * search bar, whose text is sent as the name filter.
 */
package com.pridatec.sapling.activity.health;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatec.mclibrary.basic.Constant;
import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.SPUtils;
import com.pridatec.mclibrary.utils.StatusbarUtil;
import com.pridatec.mclibrary.utils.StringUtils;
import com.pridatec.sapling.R;
import com.pridatec.sapling.adapter.SelectSchoolAdapter;
import com.pridatec.sapling.basic.BaseActivity;
import com.pridatec.sapling.bean.SeclectSchoolInfo;
import com.umeng.analytics.MobclickAgent;

import okhttp3.FormBody;

/**
 * 选择学校/年级/班级，extras：name 标题，id（"-1" 学校，否则上级id）
 */
public class SelectSchoolActivity extends BaseActivity implements InternetCallBack, SelectSchoolAdapter.MyCallback {

    /**
     * These three values serve both as the mode marker and as the result code handed back to the
     * caller.
     */
    private static final int RESULT_SCHOOL = 1002;
    private static final int RESULT_GRADE = 1004;
    private static final int RESULT_CLASS = 1006;

    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recy_view)
    RecyclerView recyView;

    SelectSchoolAdapter adapter;
    private String id;
    private int resultCode;

    @Override
    public void initView() {
        setContentView(R.layout.activity_select_school);
        StatusbarUtil.setBgColorLight(this, R.color.white, true);
    }

    @Override
    public void setListener() {
        recyView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectSchoolAdapter(this, null, R.layout.recy_select_school);
        adapter.setCallback(this);
        recyView.setAdapter(adapter);
        // Enter is handled on ACTION_DOWN only, so one key press, which sends both a down and an
        // up event, triggers a single search.
        etSearch.setOnKeyListener(new View.OnKeyListener() {  //软键盘搜索
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    getNet();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void setOthers() {
        ivTitleLeft.setImageResource(R.mipmap.p9);
        String name = getIntent().getStringExtra("name");
        tvTitle.setText(name);
        id = getIntent().getStringExtra("id");
        // An id of "-1" selects school mode. Otherwise the title decides: "选择年级" means grade, and
        // any other title is treated as class.
        if ("-1".equals(id)) {
            resultCode = RESULT_SCHOOL;
        } else if ("选择年级".equals(name)) {
            resultCode = RESULT_GRADE;
            llSearch.setVisibility(View.GONE);
        } else {
            resultCode = RESULT_CLASS;
            llSearch.setVisibility(View.GONE);
        }
        getNet();
    }

    private void getNet() {
        showLoading();
        FormBody.Builder builder = new FormBody.Builder()
                .add("token", SPUtils.getToken(this));
        String url;
        // School mode sends the search text. Grade and class modes send the parent id instead; for
        // example, grade mode posts id to GRADE_LIST.
        if (resultCode == RESULT_SCHOOL) {
            builder.add("name", StringUtils.getText(etSearch));
            url = Constant.SEARCH_SCHOOL;
        } else {
            builder.add("id", id);
            url = resultCode == RESULT_GRADE ? Constant.GRADE_LIST : Constant.CLASS_LIST;
        }
        // Request code 1 is fixed because onGetting handles only one kind of response.
        InternetInterface.request(this, url, builder, 1, this);
    }

    @OnClick({R.id.iv_title_left, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_search:
                hideKeyboard();
                getNet();
                break;
        }
    }

    @Override
    public void click(SeclectSchoolInfo.DataBean info) {
        // The caller tells school, grade and class results apart by this result code.
        setResult(resultCode, new Intent().putExtra("id", info.id).putExtra("name", info.name));
        finish();
    }

    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {
        dismissLoading();
        // A failed request only clears the loading indicator. A reply with sta other than 200
        // shows its msg and leaves the list unchanged.
        if (isSuccess) {
            SeclectSchoolInfo info = JsonPraise.jsonToObj(result, SeclectSchoolInfo.class);
            if (200 == info.sta) {
                adapter.setListToAdapter(info.data);
            } else {
                toastMsg(recyView, info.msg);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause so analytics can time each visit.
        MobclickAgent.onPageStart("SelectSchoolActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SelectSchoolActivity");
    }
}
