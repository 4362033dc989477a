/*
 * Shows one message, identified by the intent's "id" extra, and lets the user delete it. setOthers
 * sets up the title bar with a delete icon and requests the message as request id 1. The delete
 * icon opens a confirmation dialog whose sure button sends the delete request as id 2, with the
 * same token and id. onGetting dispatches on the request id: a loaded message is written into the
 * three text views, and a successful delete closes the screen.
 */
package com.pridatec.sapling.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.SPUtils;
import com.pridatec.mclibrary.utils.StatusbarUtil;
import com.pridatec.sapling.R;
import com.pridatec.sapling.basic.BaseActivity;
import com.pridatec.sapling.bean.BaseInfo;
import com.pridatec.sapling.bean.MessageDetailsInfo;
import com.pridatec.sapling.views.PromptCustomDialog;
import com.umeng.analytics.MobclickAgent;

import okhttp3.FormBody;

public class MessageDetailsActivity extends BaseActivity implements InternetCallBack {

    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.tv_message_title)
    TextView tvMessageTitle;
    @BindView(R.id.tv_message_time)
    TextView tvMessageTime;
    @BindView(R.id.tv_message_content)
    TextView tvMessageContent;
    /**
     * Read once in initView and reused by both the detail and the delete request; it is not
     * checked for empty here.
     */
    private String id;

    @Override
    public void initView() {
        setContentView(R.layout.activity_message_details);
        StatusbarUtil.setBgColorLight(this, R.color.white, true);
        id=getIntent().getStringExtra("id");
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {
        ivTitleLeft.setImageResource(R.mipmap.p9);
        tvTitle.setText("我的消息");
        ivTitleRight.setImageResource(R.mipmap.i);
        ivTitleRight.setContentDescription("删除");
        ivTitleRight.setVisibility(View.VISIBLE);
        getNet();
    }

    private void getNet() {
        showLoading();
        FormBody.Builder builder=new FormBody.Builder().
                add("token", SPUtils.getToken(this)).
                add("id",id);
        InternetInterface.request(this,"https://www.sapling-server.example/app/user/xiaoxi_detail",builder,1,this);
    }

    @OnClick({R.id.iv_title_left, R.id.iv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.iv_title_right:
                // Deleting waits for confirmation: only the dialog's onSure callback sends the
                // delete request.
                PromptCustomDialog dialog=new PromptCustomDialog(this, "您确定要删除此消息吗？", new PromptCustomDialog.PromptClickSureListener() {
                    @Override
                    public void onSure() {
                        getDelNet();
                    }
                });
                dialog.setOnlyInfo(false);
                dialog.show();
                break;
        }
    }

    private void getDelNet() {
        showLoading();
        FormBody.Builder builder=new FormBody.Builder().
                add("token", SPUtils.getToken(this)).
                add("id",id);
        // Request id 2 lets onGetting tell the delete response from the detail response, which
        // uses 1.
        InternetInterface.request(this,"https://www.sapling-server.example/app/user/xiaoxi_delete",builder,2,this);
    }

    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {
        // Both requests hide the same loading indicator; when isSuccess is false nothing else
        // happens, so no error is shown.
        dismissLoading();
        if (isSuccess){
            switch (requstId){
                case 1:
                    MessageDetailsInfo info= JsonPraise.jsonToObj(result,MessageDetailsInfo.class);
                    // The response's public fields are read directly; sta 200 is success, and any
                    // other value shows msg as a toast.
                    if (200==info.sta){
                        setViewData(info.data);
                    }else {
                        toastMsg(tvMessageContent,info.msg);
                    }
                    break;
                case 2:
                    BaseInfo infoDel=JsonPraise.jsonToObj(result,BaseInfo.class);
                    if (200==infoDel.sta){
                        // After a successful delete the screen closes, since the message it shows
                        // no longer exists.
                        finish();
                    }else {
                        toastMsg(tvMessageContent,infoDel.msg);
                    }
                default:
                    break;
            }
        }
    }

    private void setViewData(MessageDetailsInfo.DataBean data) {
        // A null or empty fankui_title hides the title view; otherwise the title is shown, and the
        // view is set visible again in case an earlier call hid it.
        if (TextUtils.isEmpty(data.fankui_title)){
            tvMessageTitle.setVisibility(View.GONE);
        }else {
            tvMessageTitle.setVisibility(View.VISIBLE);
            tvMessageTitle.setText(data.fankui_title);
        }
        tvMessageTime.setText(data.publictime);
        tvMessageContent.setText(data.content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("MessageDetailsActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MessageDetailsActivity");
    }
}
