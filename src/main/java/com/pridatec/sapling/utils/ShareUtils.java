/*
 * Asks a server for share content for a given type and optional lesson id, then opens a share
 * panel showing a web link built from the reply. share() sends the request with this object as its
 * callback. onGetting parses the reply into the info field, which startToShare then reads. After a
 * share reports success, the stored token is posted to a second endpoint, but only when a token
 * exists.
 */
package com.pridatec.sapling.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.SPUtils;
import com.pridatec.sapling.bean.ShareInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import okhttp3.FormBody;

public class ShareUtils implements InternetCallBack {
    private String type;
    private String id;
    private Activity activity;
    /**
     * Set by onGetting just before startToShare runs, so startToShare always reads the reply of
     * the latest request.
     */
    ShareInfo info;

    public ShareUtils(Activity activity, String type, String id) {
        this.type = type;
        this.id = id;
        this.activity = activity;
    }

    public void share() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("type", type);
        // TextUtils.isEmpty treats both null and "" as empty, so lesson_id is sent only for a real
        // id, while type is always sent.
        if(!TextUtils.isEmpty(id)){
            builder.add("lesson_id",id);
        }

        // Request id 1 is passed, but onGetting never checks the id, so any reply routed here is
        // handled as a share reply.
        InternetInterface.request(activity, "https://www.app-service.example/app/index/share", builder, 1, this);
    }

    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {
        // A failed request does nothing here: no message is shown and no panel opens.
        if (isSuccess) {
            info = JsonPraise.jsonToObj(result, ShareInfo.class);
            // Only sta 200 opens the panel; any other status shows the server's msg as a short
            // toast.
            if (info.getSta() == 200) {
                startToShare();
            } else {
                Toast.makeText(activity, info.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void startToShare() {
        // The logo URL becomes the link thumbnail, and the title and intro become the link's title
        // and description.
        UMImage thumb = new UMImage(activity, info.getData().getShare_logo());
        UMWeb web = new UMWeb(info.getData().getShare_url());
        web.setThumb(thumb);
        web.setDescription(info.getData().getIntro());
        web.setTitle(info.getData().getTitle());
        // The plain text joins title and intro with a newline, and the panel offers four targets:
        // QQ, WeChat, WeChat Moments and Sina.
        new ShareAction(activity).withText(info.getData().getTitle()+"\n" + info.getData().getIntro())
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Toast.makeText(activity, "分享开始", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                        // The follow-up request passes id 111 and a null callback, so its reply is
                        // ignored.
                        if (!TextUtils.isEmpty(SPUtils.getToken(activity))) {
                            FormBody.Builder builder = new FormBody.Builder();
                            builder.add("token", SPUtils.getToken(activity));
                            InternetInterface.request(activity, "https://www.app-service.example/app/index/share_jifen", builder, 111, null);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Toast.makeText(activity, "用户取消了分享", Toast.LENGTH_SHORT).show();
                    }
                }).withMedia(web).open();
    }
}
