package com.pridatec.sapling.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.jaldero.bleControl.Ble.LocalDeviceEntity;
import com.pridatec.mclibrary.basic.BaseRecyclerAdapter;
import com.pridatec.mclibrary.basic.RecyclerHolder;
import com.pridatec.sapling.R;

import java.util.List;

public class DeviceAdapter extends BaseRecyclerAdapter<LocalDeviceEntity> {

    public DeviceAdapter(Context context, List<LocalDeviceEntity> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void onBind(final RecyclerHolder holder, LocalDeviceEntity device, int position) {
        TextView textView = holder.getView(R.id.tv_device_name);
        if(TextUtils.isEmpty(device.getName())){
            textView.setText(device.getAddress());
        }else {
            textView.setText(device.getName());
        }
    }
}
