/*
 * Lists the classes of one grade in a RecyclerView. initView reads time and gradeId from the
 * arguments, and setListener wires an adapter with refresh and load-more turned off. setOthers
 * sends the request, and onGetting hands the parsed list to the adapter. Tapping a row passes the
 * grade id and that class's id to the host through callBack with code 2. setDataChange reloads
 * only when time or gradeId changes.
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
import com.pridatec.sapling.adapter.UserClassAdapter;
import com.pridatec.sapling.basic.BaseFragment;
import com.pridatec.sapling.bean.UserClassListInfo;
import com.pridatec.sapling.callback.ChangeFragmentCallBack;
import com.umeng.analytics.MobclickAgent;

import okhttp3.FormBody;

public class ClassUserFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener, InternetCallBack {

    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    private String time;
    private String gradeId;
    UserClassAdapter adapter;
    /**
     * This is kept so that onItemClick can turn a row position into a class id. The adapter shows
     * the same list, so positions line up.
     */
    UserClassListInfo info;
    ChangeFragmentCallBack callBack;

    @Override
    public void initView() {
        layoutView = inflater.inflate(R.layout.fragment_recyclerview_grade, null);
        time = getArguments().getString("time");
        gradeId = getArguments().getString("gradeId");

    }

    /**
     * This must be set before the first row is tapped, since onItemClick calls it directly.
     */
    public void setCallBack(ChangeFragmentCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void setListener() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Both swipe gestures are disabled, so the layout serves only as a container and the list
        // is loaded once per key change.
        swipeToLoadLayout.setOnRefreshListener(null);
        swipeToLoadLayout.setOnLoadMoreListener(null);
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.setRefreshEnabled(false);
        // The adapter starts with a null list, which onGetting replaces with the response data.
        adapter = new UserClassAdapter(getActivity(), null, R.layout.recy_class_view);
        adapter.setItemClickListener(this);
        swipeTarget.setAdapter(adapter);
    }

    /**
     * TextUtils.equals treats two nulls as equal. For example, stored (null, "5") and new (null,
     * "5") send nothing, while a new day string triggers a reload.
     */
    public void setDataChange(String time, String gradeId) {
        if (!TextUtils.equals(this.time, time) || !TextUtils.equals(this.gradeId, gradeId)) {
            this.time = time;
            this.gradeId = gradeId;
            getData();
        }
    }

    @Override
    public void setOthers() {
        getData();
    }

    private void getData() {
        showLoading();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", SPUtils.getToken(getActivity()));
        // As in the class detail request, an empty time selects type 1 and any other value selects
        // type 2 with the day.
        if (TextUtils.isEmpty(time)) {
            builder.add("type", "1");
        } else {

            builder.add("type", "2");
            builder.add("day", time);
        }
        // The grade id selects which classes are returned.
        builder.add("nianji_id", gradeId);
        InternetInterface.request(getActivity(), "https://www.backend.example/app/grade/banji_list", builder, 1, this);
    }

    @Override
    public void onItemClick(int position) {
        // Position 0 maps to the id of the first item in info's data list. Code 2 tells the host
        // which view to switch to, along with the grade id and the class id.
        callBack.change(2, gradeId, info.getData().get(position).getId());
    }

    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {
        dismissLoading();
        if (isSuccess) {
            info = JsonPraise.jsonToObj(result, UserClassListInfo.class);
            // Any status other than 200 leaves the adapter's current list unchanged.
            if (info.getSta() == 200) {
                adapter.setListToAdapter(info.getData());

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ClassUserFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ClassUserFragment");
    }
}
