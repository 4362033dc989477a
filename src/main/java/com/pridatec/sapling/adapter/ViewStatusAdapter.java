/*
 * Shows one row per bracelet screen, with a checkbox that both reflects and edits ViewInfo.status.
 * Rows whose support flag is not 1 are disabled. Each toggle writes the new state back into the
 * bound ViewInfo and then calls CallBack.change, so the owner can act on the updated list.
 */
package com.pridatec.sapling.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pridatec.mclibrary.basic.BaseRecyclerAdapter;
import com.pridatec.mclibrary.basic.RecyclerHolder;
import com.pridatec.sapling.R;
import com.pridatec.sapling.bean.ViewInfo;

import java.util.List;

/**
 * 手环界面开关，不支持的界面不可切换
 */
public class ViewStatusAdapter extends BaseRecyclerAdapter<ViewInfo> {

    private CallBack callBack;

    public ViewStatusAdapter(Context context, List<ViewInfo> data, int layoutId, CallBack callBack) {
        super(context, data, layoutId);
        this.callBack = callBack;
    }

    @Override
    public void onBind(RecyclerHolder holder, final ViewInfo viewInfo, int position) {
        TextView tvName = holder.getView(R.id.tv_view_name);
        CheckBox cbStatus = holder.getView(R.id.cb_view_status);
        // id is zero-based, so an entry with id 0 is labelled "界面1".
        tvName.setText("界面" + (viewInfo.getId() + 1));
        // Recycled holders still carry the previous row's listener. Clearing it before setChecked
        // stops the state change from firing that listener, which would overwrite another item's
        // status and call change() for no reason.
        cbStatus.setOnCheckedChangeListener(null);
        cbStatus.setChecked(viewInfo.getStatus() == 1);
        cbStatus.setEnabled(viewInfo.getSupport() == 1);
        cbStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                viewInfo.setStatus(isChecked ? 1 : 0);
                callBack.change();
            }
        });
    }

    public interface CallBack {
        void change();
    }
}
