/*
 * Home health screen: a RecyclerView whose header holds an auto-turning banner and three entry
 * tiles, filled from an index request that runs on pull-to-refresh. The sport tile drives a
 * Bluetooth flow. It reuses an existing BluetoothLeService connection, or connects to the saved
 * device and posts a 12-second timeout to mHandler. myReceiver's connected broadcast and that
 * timeout race to close the loading view, with isConnect marking the attempt in flight. A dialog
 * built from touchView offers device pairing or a purchase request. onGetting dispatches on
 * request id 1 for index data and 2 for the purchase link.
 */
package com.pridatec.sapling.fragment;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.jaldero.bleControl.Ble.BluetoothLeService;
import com.jaldero.bleControl.Ble.LocalDeviceEntity;
import com.pridatec.mclibrary.dialog.PromptDialog;
import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.SPUtils;
import com.pridatec.mclibrary.views.CustomDialog;
import com.pridatec.sapling.R;
import com.pridatec.sapling.activity.WebActivity;
import com.pridatec.sapling.activity.health.BindWithIdActivity;
import com.pridatec.sapling.activity.health.DeviceListActivity;
import com.pridatec.sapling.activity.sport.BoneAgeTestActivity;
import com.pridatec.sapling.activity.sport.SportStateActivity;
import com.pridatec.sapling.adapter.HealthAdapter;
import com.pridatec.sapling.adapter.SportBannerAdapter;
import com.pridatec.sapling.basic.App;
import com.pridatec.sapling.basic.BaseFragment;
import com.pridatec.sapling.bean.BasicInfo;
import com.pridatec.sapling.bean.HealthListInfo;
import com.pridatec.sapling.service.BlueTouchConnectService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class HealthDataFragment extends BaseFragment implements OnRefreshListener, View.OnClickListener, InternetCallBack {
    /**
     * Checked after each successful index load in setViewData, with request code 321.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    List<HealthListInfo.DataBean.BannerBean> bannerList;
    HealthAdapter adapter;
    View headerView;
    ConvenientBanner convenientBanner;
    View touchView;
    CustomDialog dialog;
    TextView tvBuy;
    Button btConnection;
    Button btCancel;
    private Boolean isConnect = false;// 是否正在连接设备
    /**
     * Raised once per connect attempt from the sport tile and reset to 0 whenever a connection is
     * found or reported.
     */
    int connectNum = 0;
    /**
     * Set only from the enable-Bluetooth result in onActivityResult.
     */
    private Boolean canShow = false;
    /**
     * Taken from the latest index reply. It is null before the first load, so until then the
     * evaluation tile only shows the prompt.
     */
    private String shenfen;

    @Override
    public void initView() {
        layoutView = inflater.inflate(R.layout.fragment_health_data, null);
        headerView = inflater.inflate(R.layout.header_home, null);
        // Header views are looked up in headerView, not layoutView, because headerView is attached
        // to the adapter later, in setViewData.
        convenientBanner = findView(R.id.convenientBanner, headerView);
        touchView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_custom_bluetouch, null);
        tvBuy = findView(R.id.tv_buy, touchView);
        btConnection = findView(R.id.bt_connect, touchView);
        btCancel = findView(R.id.bt_cancel, touchView);
        // setFlags replaces the paint's flags with just the underline flag.
        tvBuy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        registerReceiverForAllEvent();
    }

    @Override
    public void setListener() {
        // Header tiles and the dialog buttons all route to onClick, which dispatches on view id.
        findView(R.id.ll_header_ce, headerView).setOnClickListener(this);
        findView(R.id.ll_bone, headerView).setOnClickListener(this);
        findView(R.id.ll_sport, headerView).setOnClickListener(this);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pull-to-refresh is the only loader; onRefresh calls getNet.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setLoadMoreEnabled(false);
        tvBuy.setOnClickListener(this);
        btCancel.setOnClickListener(this);
        btConnection.setOnClickListener(this);
    }

    @Override
    public void setOthers() {
        // Turns every 4000 ms; onHiddenChanged stops it and restarts it with the same period.
        convenientBanner.startTurning(4000);
        // getNet runs only from onRefresh, so the first load depends on this starting a refresh.
        swipeToLoadLayout.setRefreshing(true);
    }

//    注册蓝牙广播
    private void registerReceiverForAllEvent() {
        // Two actions are registered, but myReceiver handles only the connected action.
        IntentFilter filter = new IntentFilter();
        //连接成功的广播
        filter.addAction("device_connecte_and_notify_ok");
        //绑定状态的广播
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        //注册广播接收者
        getActivity().registerReceiver(myReceiver, filter);
    }

    /**
     * 获取接口数据
     */
    private void getNet() {
        // Sends only the token; the reply reaches onGetting as request id 1.
        FormBody.Builder formEncodingBuilder = new FormBody.Builder().add("token", SPUtils.getToken(getActivity()));
        InternetInterface.request(getActivity(), "https://www.sapling-server.example/app/index/index", formEncodingBuilder, 1, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_buy:
                // dialog is set only by showBlueDialog, and these three ids live inside touchView,
                // its content. So the dialog exists whenever they can be clicked.
                dialog.dismissView();
                buyServer();
                break;
            case R.id.bt_connect:
                startActivity(new Intent(getActivity(), DeviceListActivity.class));
                dialog.dismissView();
                break;
            case R.id.bt_cancel:
                dialog.dismissView();
                break;
            case R.id.ll_header_ce:
                // Requires shenfen "1". Within that, a bangding of "0" from App sends the user to
                // bind first, and any other value opens the web page with the token in its query.
                if (shenfen != null && shenfen.equals("1")) {// 学生
                    if ("0".equals(App.getInstance().getBangding())) {
                        startActivity(new Intent(getActivity(), BindWithIdActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), WebActivity.class).putExtra("title","生长发育评价").putExtra("url", "https://www.sapling-server.example/app/webpage/grow?token=" + SPUtils.getToken(getActivity()) + "&id=xx"));
                    }
                } else {
                    PromptDialog promptDialog = new PromptDialog(getActivity(),"学生身份才可查看测评报告",null);
                    promptDialog.setOnlyInfo(true);
                    promptDialog.show();
                }
                break;
            case R.id.ll_sport:
                // Three cases: with no adapter, a toast; with a disabled adapter, an enable
                // request with code 1 (see onActivityResult); otherwise the connect flow.
                if (BluetoothAdapter.getDefaultAdapter() == null) {// 设备没有蓝牙
                    toastMsg("蓝牙不可用");
                } else if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, 1);
                } else {
                    String address = SPUtils.getString(getActivity(), "device", null);
                    String name = SPUtils.getString(getActivity(), "deviceName", null);
                    LocalDeviceEntity localDeviceEntity = new LocalDeviceEntity(name, address, -50, new byte[]{});
                    // An existing connection skips connecting and opens the sport screen at once.
                    if (BluetoothLeService.getInstance() != null && BluetoothLeService.getInstance().isConnectedDevice()) {
                        connectNum = 0;
                        startActivity(new Intent(getActivity(), SportStateActivity.class));
                    } else {
                        // With a saved address, loading is shown and isConnect set before
                        // startConnection, so either the receiver or the timeout can close it.
                        // Without one, the pairing dialog is offered.
                        if (!TextUtils.isEmpty(address)) {
                            showLoading();
                            isConnect = true;
                            connectNum++;
                            startConnection(localDeviceEntity);
                        } else {
                            showBlueDialog();
                        }
                    }
                }
                break;
            case R.id.ll_bone:
                startActivity(new Intent(getActivity(), BoneAgeTestActivity.class));
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, from the enable intent, is handled. Result codes other than OK or
        // CANCELED leave canShow unchanged.
        switch (requestCode) {
            case 1:// 开启蓝牙的请求码
                if (resultCode == Activity.RESULT_OK) {
                    canShow = true;
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    canShow = false;
                }
                break;
        }
    }

    //    跳转至连接结果框
    private Handler mHandler = new Handler(Looper.getMainLooper()) {         // handle处理消息
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    // Timeout path, 12 s after startConnection. It acts only while the attempt is
                    // still in flight and loading still shows, so a success broadcast that already
                    // cleared isConnect makes it a no-op.
                    if (isConnect && loading.isShowing()) {   // 链接超时判断
                        isConnect = false;
                        dismissLoading();
                        // If still not connected, the message depends on whether the device's
                        // address is in BlueTouchConnectService.myData. When it is absent, the
                        // service is also started.
                        if (!BluetoothLeService.getInstance().isDeviceConnected((LocalDeviceEntity) msg.obj)) {
                            if (isHas((LocalDeviceEntity) msg.obj)) {
                                PromptDialog dialog = new PromptDialog(getActivity(), "设备连接失败，请重试或重启蓝牙", null);
                                dialog.setOnlyInfo(true);
                                dialog.show();
                            } else {
                                PromptDialog dialog = new PromptDialog(getActivity(), "未检测到蓝牙设备，请重试或重启蓝牙", null);
                                getActivity().startService(new Intent(getActivity(), BlueTouchConnectService.class));
                                dialog.setOnlyInfo(true);
                                dialog.show();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "device_connecte_and_notify_ok":
                    // Two independent checks. A connection while the pairing dialog shows closes
                    // the dialog; a connection during a sport-tile attempt ends that attempt.
                    // Either opens the sport screen when BluetoothLeService reports a connected
                    // device.
                    if (dialog != null) {
                        if (dialog.getShow()) {
                            connectNum = 0;
                            dismissLoading();
                            dialog.dismissView();
                            if (BluetoothLeService.getInstance().isConnectedDevice()) {
                                startActivity(new Intent(getActivity(), SportStateActivity.class));
                            }
                        }
                    }
                    if (loading.isShowing()) {
                        if (isConnect) {
                            connectNum = 0;
                            dismissLoading();
                            // Clearing isConnect here turns the pending 1000 message into a no-op.
                            isConnect = false;
                            if (BluetoothLeService.getInstance().isConnectedDevice()) {
                                startActivity(new Intent(getActivity(), SportStateActivity.class));
                            }
                        }
                    }
                    break;
            }
        }
    };

//    连接收到蓝牙数据
    public void startConnection(LocalDeviceEntity local) {
        // With no service instance, starts BlueTouchConnectService and ends the attempt with a
        // toast. The timeout is posted only when an instance exists.
        if (BluetoothLeService.getInstance() != null) {
            BluetoothLeService.getInstance().connect(local);
            if (BluetoothLeService.getInstance() != null) {
                Message msg = mHandler.obtainMessage();
                msg.what = 1000;
                msg.obj = local;
                // The entity rides in msg.obj so handleMessage checks that same device.
                mHandler.sendMessageDelayed(msg, 12000);
            }
        } else {
            getActivity().startService(new Intent(getActivity(), BlueTouchConnectService.class));
            dismissLoading();
            toastMsg("蓝牙初始化中，请稍后");
        }
    }

// 判断是蓝牙数据中是否有此数据
    public boolean isHas(LocalDeviceEntity localDeviceEntity) {
        // Compares addresses only, calling equals on the argument's address. The sport tile passes
        // only entities built from a non-empty saved address.
        for (LocalDeviceEntity local : BlueTouchConnectService.myData) {
            if (localDeviceEntity.getAddress().equals(local.getAddress())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Keeps the banner turning only while the fragment is visible.
        if (isHidden()) {
            convenientBanner.stopTurning();
        } else {
            convenientBanner.startTurning(4000);
        }
    }

    private void buyServer() {
        // The loading view is closed in onGetting, where the reply arrives as request id 2.
        showLoading();
        FormBody.Builder formEncodingBuilder = new FormBody.Builder();
        formEncodingBuilder.add("type", "1");
        InternetInterface.request(getActivity(), "https://www.sapling-server.example/app/index/deal", formEncodingBuilder, 2, this);
    }

    @Override
    public void onRefresh() {
        getNet();
    }

    private void showBlueDialog() {
        // Built once from touchView and reused; later calls only show it again.
        if (dialog == null) {
            dialog = new CustomDialog.DialogBuilder(getActivity())
                    .setView(touchView)
                    .create().showView();
        } else dialog.showView();
    }

    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {
        // Cleared before the result is checked, so a failed request still ends both indicators.
        dismissLoading();
        swipeToLoadLayout.setRefreshing(false);
        if (isSuccess) {
            switch (requstId) {
                case 1:
                    HealthListInfo info = JsonPraise.jsonToObj(result, HealthListInfo.class);
                    if (info != null) {
                        if (200 == info.sta) {
                            setViewData(info.data);
                        }
                    }
                    break;
                case 2:
                    BasicInfo baseInfo = JsonPraise.jsonToObj(result, BasicInfo.class);
                    // On sta 200, baseInfo.data is parsed as a Uri and opened with an ACTION_VIEW
                    // intent; otherwise the server's msg is shown as a toast.
                    if (baseInfo.sta == 200) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(baseInfo.data);
                        intent.setData(content_url);
                        startActivity(intent);
                    } else {
                        toastMsg(baseInfo.msg);
                    }
                    break;
            }
        }
    }

    private void setViewData(HealthListInfo.DataBean data) {
        // Stores bangding on App and keeps shenfen, both read by onClick for the evaluation tile.
        App.getInstance().setBangding(data.bangding);
        shenfen = data.shenfen;
        // 设置banner
        bannerList = new ArrayList<>();
        bannerList.addAll(data.banner);
        convenientBanner.setPageIndicator(new int[]{R.mipmap.ban_dian, R.mipmap.ban_dian2});
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        convenientBanner.setPages(new CBViewHolderCreator<SportBannerAdapter>() {
            @Override
            public SportBannerAdapter createHolder() {
                return new SportBannerAdapter();
            }
        }, bannerList);
        // Created once, with the header attached, on the first successful load; later loads only
        // swap in the new remen list.
        if (adapter == null) {
            adapter = new HealthAdapter(getActivity(), data.remen, R.layout.recycler_class_view);
            adapter.setHeaderView(headerView);
            swipeTarget.setAdapter(adapter);
        } else {
            adapter.setListToAdapter(data.remen);
        }

        // As soon as one permission is missing, requests the whole array and stops checking.
        for (int i = 0; i < PERMISSIONS_STORAGE.length; i++) {
            int permissionResult = ContextCompat.checkSelfPermission(getActivity(), PERMISSIONS_STORAGE[i]);
            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),
                        PERMISSIONS_STORAGE, 321);
                break;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped before the first load, which is when the adapter is created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Page tracking, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("HealthDataFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HealthDataFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(myReceiver);// 视图销毁时注销蓝牙广播，重建视图时 initView 再注册
    }
}
