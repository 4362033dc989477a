/*
 * Shows which menu items the wristband supports and whether each is on, and sends changed switches
 * back to it. setOthers asks BleReadDeviceMenuState for the menu setting, and replies come through
 * onGEtCharArray, which passes them with their type to handler. There, type 3 builds list from
 * support bytes and then asks for the states, and type 2 copies state bytes onto list and
 * refreshes the adapter. change, called from ViewStatusAdapter, packs 32 statuses into four bytes
 * and sends them, and onDestroy hands the result listener back to DefaultUtils.
 */
package com.pridatec.sapling.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldero.bleControl.Ble.BleReadDeviceMenuState;
import com.jaldero.bleControl.Utils.FormatUtils;
import com.pridatec.mclibrary.utils.StatusbarUtil;
import com.pridatec.sapling.R;
import com.pridatec.sapling.adapter.ViewStatusAdapter;
import com.pridatec.sapling.basic.BaseActivity;
import com.pridatec.sapling.bean.ViewInfo;
import com.pridatec.sapling.utils.DefaultUtils;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class BleViewSettingActivity extends BaseActivity implements BleReadDeviceMenuState.DevicemenuCallback, ViewStatusAdapter.CallBack {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;

    List<ViewInfo> list;
    ViewStatusAdapter adapter;


    @Override
    public void initView() {
        StatusbarUtil.setBgColorLight(this, R.color.white, true);
        setContentView(R.layout.layout_view_ble);
        // The adapter starts with no data; rows appear only after a type 2 reply calls
        // setListToAdapter.
        adapter = new ViewStatusAdapter(this, null, R.layout.recy_view_status, this);
    }

    @Override
    public void setListener() {
        recyView.setLayoutManager(new LinearLayoutManager(this));
        // Registers this activity as the singleton's result listener, so replies arrive in
        // onGEtCharArray until onDestroy replaces it.
        BleReadDeviceMenuState.getInstance().setResultlistener(this);
        recyView.setAdapter(adapter);
    }

    @Override
    public void setOthers() {
        ivTitleLeft.setImageResource(R.mipmap.p9);
        tvTitle.setText("设置");
        getViewStatus();
    }


    private void getViewStatus() {
        BleReadDeviceMenuState.getInstance().redMenuSetting();
    }

    @OnClick(R.id.iv_title_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
        }
    }

    /**
     * Created without a Looper, so messages run on the thread that built the activity rather than
     * on the thread that delivered the reply.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            byte[] data = msg.getData().getByteArray("byte");
            switch (msg.what) {
                case 1:

                    Log.e("qyh","qyh==success");
                    break;

                case 2:
                    // Type 2 relies on a type 3 reply having built list first, and on data holding
                    // at least one byte per list entry; byte i becomes the status of entry i.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setStatus(data[i]);
                    }
                    adapter.setListToAdapter(list);
                    break;
                case 3:
                    list = new ArrayList<>();
                    for (int i = 0; i < data.length; i++) {
                        ViewInfo viewInfo = new ViewInfo();
                        viewInfo.setId(i);
                        viewInfo.setSupport(data[i]);
                        list.add(viewInfo);
                    }

                    // States are requested only when the support reply held at least one byte.
                    if (list.size() > 0) {
                        BleReadDeviceMenuState.getInstance().redMeuState();
                    }
                    break;
            }
        }
    };

    //蓝牙返回的数据
    @Override
    public void onGEtCharArray(int type, byte[] data) {
        Message message = new Message();
        message.what = type;
        Bundle bundle = new Bundle();
        bundle.putByteArray("byte", data);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    //设置界面发送给手环的数据
    @Override
    public void change() {
        // Statuses of entries 0 to 31 are appended as text, so each must print as one character
        // and list needs at least 32 entries; for example entries 0 to 7 reading 1,0,0,0,0,0,0,1
        // give the slice "10000001", which becomes lastData[0], so entry 0 lands in the first
        // character of the first byte.
        String bits = "";
        for (int i = 0; i < 32; i++) {
            bits = bits + list.get(i).getStatus();
        }
        byte[] lastData = new byte[4];
        lastData[0] = FormatUtils.BitToByte(bits.subSequence(0, 8).toString());
        lastData[1] = FormatUtils.BitToByte(bits.subSequence(8, 16).toString());
        lastData[2] = FormatUtils.BitToByte(bits.subSequence(16, 24).toString());
        lastData[3] = FormatUtils.BitToByte(bits.subSequence(24, 32).toString());
        Log.e("qyh","sdsds");
        BleReadDeviceMenuState.getInstance().sendUpdateSwitchData32(lastData);
    }

    @Override
    protected void onDestroy() {
        BleReadDeviceMenuState.getInstance().setResultlistener(DefaultUtils.getInstans());//交还给 DefaultUtils，不再持有本界面
        super.onDestroy();
    }
}
