/*
 * Shows a search screen with a flow of hot keywords fetched from the server, a list of past
 * searches read from shared preferences, and a text box. Typed text, sent by the Enter key or the
 * search icon, and tapped hot keywords are each added to the stored history first. The history is
 * then re-read into the adapter by changeRecycler, and SearchResultActivity is started with the
 * term under the "content" extra. Tapping a history row opens results without writing to history.
 * The hot-word request goes out with request id 1 and its reply is handled in onGetting.
 * setListener must run before setOthers, because changeRecycler uses the adapter created there.
 */
package com.pridatec.sapling.activity.sport;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.StatusbarUtil;
import com.pridatec.mclibrary.utils.StringUtils;
import com.pridatec.mclibrary.views.FlowGroupView;
import com.pridatec.sapling.R;
import com.pridatec.sapling.adapter.SearchHistoryAdapter;
import com.pridatec.sapling.basic.BaseActivity;
import com.pridatec.sapling.bean.SearchHotInfo;
import com.pridatec.sapling.utils.SharePrefeshUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import okhttp3.FormBody;

public class SearchActivity extends BaseActivity implements View.OnClickListener, SearchHistoryAdapter.CallBack,InternetCallBack {

    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.flow_view_group)
    FlowGroupView flowViewGroup;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.iv_history_del)
    ImageView ivHistoryDel;
    /**
     * Created in setListener with a null list and this activity as its callback; every
     * changeRecycler replaces its rows with the stored history.
     */
    SearchHistoryAdapter adapter;

    @Override
    public void initView() {
        StatusbarUtil.setBgColorLight(this, R.color.white, true);
        setContentView(R.layout.activity_search);
    }

    @Override
    public void setListener() {
        ivHistoryDel.setOnClickListener(this);
        ivTitleLeft.setOnClickListener(this);
        findView(R.id.iv_search).setOnClickListener(this);

        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off so the history list does not run its own scroll inside
        // the page.
        swipeTarget.setNestedScrollingEnabled(false);
        adapter = new SearchHistoryAdapter(this, null, R.layout.recy_search_history, this);
        swipeTarget.setAdapter(adapter);
    }

    @Override
    public void setOthers() {
        etSearch.setOnKeyListener(onKey);
        getHotNet(); //获取热门搜索的数据
        changeRecycler();
    }

    private void getHotNet() {
        // The loading indicator shown here is dismissed in onGetting whether the request succeeds
        // or fails.
        showLoading();
        FormBody.Builder builder=new FormBody.Builder();
        InternetInterface.request(this,"https://www.course-portal.example/app/lesson/lesson_title",builder,1,this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.iv_search: //搜索按钮，同软键盘搜索
                // Passes a fake ENTER key-down because the handler only acts on ENTER with
                // ACTION_DOWN, so the icon gets the same empty-text check, history write and
                // navigation.
                onKey.onKey(etSearch, KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                break;
            case R.id.iv_history_del: //删除搜索历史
                SharePrefeshUtils.clearSearchHistory(this);
                // The list is re-read right after clearing so the rows disappear at once.
                changeRecycler();
                break;

        }
    }

    /**
     * The margins of 20 are raw pixels, because MarginLayoutParams takes pixels, while text size
     * 12 is in sp, the unit setTextSize(float) uses.
     */
    private void addTextView(String str) //搜索热词
    {
        TextView textView = new TextView(this);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(20, 20, 20, 20);
        textView.setLayoutParams(lp);
        textView.setBackgroundResource(R.drawable.flow_text_style);
        textView.setText(str);
        textView.setTextSize(12);
        textView.setTextColor(getResources().getColor(R.color.gray_555555));
        initEvents(textView);
        flowViewGroup.addView(textView);
    }

    private void initEvents(final TextView tv) {
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The keyword is recorded and the list refreshed before results open, so the history
              // already shows it when the user comes back.
              SharePrefeshUtils.addSearchHistory(SearchActivity.this,tv.getText().toString());
              changeRecycler();

                String content = StringUtils.getText(tv);
                startActivity(new Intent(SearchActivity.this,SearchResultActivity.class)
                .putExtra("content",content));
            }
        });
    }

    /**
     * Consumes ENTER key-down by returning true so the EditText does not handle it too; ENTER
     * key-up and all other keys return false and pass through. Empty text only shows a toast and
     * is consumed without touching history.
     */
    View.OnKeyListener onKey = new View.OnKeyListener() {  //软件盘搜索
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                String content = StringUtils.getText(etSearch);
                if(TextUtils.isEmpty(content))
                {
                    toastMsg("请输入搜索内容");
                    return true;
                }
                SharePrefeshUtils.addSearchHistory(SearchActivity.this,content); //记录搜索历史
                changeRecycler();
                Intent intent=new Intent(SearchActivity.this,SearchResultActivity.class);
                intent.putExtra("content",content);
                startActivity(intent);

                return true;
            }
            return false;
        }
    };

    @Override
    public void changeRecycler() {
        // Reloads the whole stored list each time instead of editing single rows, so rows appear
        // in the order getSearchHistory returns them.
        List<String> list=SharePrefeshUtils.getSearchHistory(this);
        adapter.setListToAdapter(list);
    }

    /**
     * Opens results for a history row as it stands; unlike the keyboard and hot-word paths it does
     * not write to history.
     */
    @Override
    public void click(String content) {
        startActivity(new Intent(SearchActivity.this,SearchResultActivity.class)
                .putExtra("content",content));
    }


    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {
        dismissLoading();
        if(isSuccess)
        {
            // Only request id 1 is handled; a failed request or a sta other than 200 adds no hot
            // words.
            switch (requstId) {
                case 1:
                    SearchHotInfo  info = JsonPraise.jsonToObj(result, SearchHotInfo.class);
                    if (200 !=info.sta) {
                        return;
                    }
                    setHotData(info.data);
                    break;
            }
        }

    }

    /**
     * Appends one tappable TextView per entry in the order received, without removing words
     * already in the group.
     */
    private void setHotData(List<SearchHotInfo.DataBean> data) {
        for (SearchHotInfo.DataBean info:data) {
            addTextView(info.title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause under the same name, so each visible
        // period is counted once.
        MobclickAgent.onPageStart("SearchActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchActivity");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so the sharing library receives results of
        // screens it launched from here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
