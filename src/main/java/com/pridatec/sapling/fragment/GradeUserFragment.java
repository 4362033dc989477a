/*
 * Shows a list of grade entries fetched from the server in a RecyclerView and forwards row taps to
 * a ChangeFragmentCallBack. The BaseFragment hooks split the setup. initView inflates the layout
 * and reads the "time" argument. setListener installs an empty adapter with both swipe gestures
 * off. setOthers sends the single request. onGetting parses the reply into info and fills the
 * adapter, and onItemClick later indexes the same info by row position.
 */
package com.pridatec.sapling.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pridatec.mclibrary.basic.BaseRecyclerAdapter;
import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.SPUtils;
import com.pridatec.sapling.R;
import com.pridatec.sapling.adapter.UserGradeAdapter;
import com.pridatec.sapling.basic.BaseFragment;
import com.pridatec.sapling.bean.UserGradeListInfo;
import com.pridatec.sapling.callback.ChangeFragmentCallBack;
import com.umeng.analytics.MobclickAgent;

import okhttp3.FormBody;

public class GradeUserFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener, InternetCallBack {
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    ChangeFragmentCallBack callBack;
    UserGradeAdapter adapter;
    /**
     * Day filter: null or empty selects type 1, otherwise type 2 with day set to this value.
     */
    private String time;
    /**
     * Last parsed reply, kept so onItemClick can map a row position back to its id.
     */
    UserGradeListInfo info;

    @Override
    public void initView() {
        layoutView = inflater.inflate(R.layout.fragment_recyclerview_grade, null);
        // getArguments must be non-null here. A missing "time" key leaves null, which getData
        // treats as type 1.
        time = getArguments().getString("time");
    }

    public void setCallBack(ChangeFragmentCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void setListener() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Both listeners are cleared and both gestures disabled, so the layout is only a container
        // and the list loads once, from setOthers.
        swipeToLoadLayout.setOnRefreshListener(null);
        swipeToLoadLayout.setOnLoadMoreListener(null);
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.setRefreshEnabled(false);
        // Starts with a null list; onGetting supplies rows through setListToAdapter.
        adapter = new UserGradeAdapter(getActivity(), null, R.layout.recy_grade_view);
        adapter.setItemClickListener(this);
        swipeTarget.setAdapter(adapter);
    }

    /**
     * Only stores the value and sends no request, so a new time takes effect on the next getData
     * call.
     */
    public void setDataChange(String time) {
        if (this.time != time) {
            this.time = time;
        }
    }

    @Override
    public void setOthers() {
        getData();
    }

    /**
     * Example: time "x" sends token, type=2 and day=x; an empty time sends token and type=1.
     * Request id 1 is passed, but onGetting does not check it.
     */
    private void getData() {
        FormBody.Builder formEncodingBuilder = new FormBody.Builder();
        formEncodingBuilder.add("token", SPUtils.getToken(getActivity()));
        if (TextUtils.isEmpty(time)) {
            formEncodingBuilder.add("type", "1");
        } else {
            formEncodingBuilder.add("type", "2");
            formEncodingBuilder.add("day", time);
        }
        InternetInterface.request(getActivity(), "https://www.sapling-server.example/app/grade/nianji_list", formEncodingBuilder, 1, this);
    }

    @Override
    public void onItemClick(int position) {
        // Assumes the adapter rows mirror info.getData() in order. Sends 1, the row's id and "-1";
        // setCallBack must have run first.
        callBack.change(1, info.getData().get(position).getId(), "-1");
    }

    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {
        // On a failed request or a parse exception, info keeps its previous value, and the adapter
        // changes only when sta is 200.
        if (isSuccess) {
            try {
                info = JsonPraise.jsonToObj(result, UserGradeListInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (info != null) {
                if (info.getSta() == 200) {
                    adapter.setListToAdapter(info.getData());
                }
            }
        }
        // Reached on every outcome, so the loading view always closes.
        dismissLoading();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Page tracking, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("GradeUserFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GradeUserFragment");
    }
}
