/*
 * Adapter that lists device entries in a RecyclerView, one text row per entry showing name,
 * address and signal strength, and reports taps by position to an OnScanDeviceItemClickListener.
 * It reads the caller's list directly, so the row count and contents follow whatever that list
 * holds at layout time, and the caller must notify the adapter after changing it. Holder caches
 * the row's text view, so binding needs no repeated lookup.
 */
package com.pridatec.sapling.activity.test;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldero.bleControl.Ble.LocalDeviceEntity;
import com.pridatec.sapling.R;

import java.util.List;

//扫描到的设备列表（测试页）
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.Holder> {
    private final Context context;
    private final List<LocalDeviceEntity> data;
    private OnScanDeviceItemClickListener listener;

    public RecyclerViewAdapter(Context context, List<LocalDeviceEntity> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnScanDeviceItemClickListener(OnScanDeviceItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.recy_device, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        LocalDeviceEntity entity = data.get(position);
        // An empty or missing name falls back to a fixed label. Signal strength gets a dBm suffix,
        // e.g. -60 shows as -60dBm.
        String name = TextUtils.isEmpty(entity.getName()) ? "未知设备" : entity.getName();
        holder.tvName.setText(name + "  " + entity.getAddress() + "  " + entity.getRssi() + "dBm");
        // A fresh listener is attached on each bind and captures this holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time rather than the bound position, because rows
                // can move after binding. NO_POSITION, during pending layout or after removal,
                // suppresses the callback.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.OnItemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvName;

        Holder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_device_name);
        }
    }

    public interface OnScanDeviceItemClickListener {
        void OnItemClick(int position);
    }
}
