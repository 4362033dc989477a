/*
 * Entry screen that plays the bundled background video muted and on a loop, and offers login or
 * registration. setOthers prepares the video and, if a saved token exists, opens MainActivity and
 * closes this screen at once. Playback starts in onResume and pauses in onPause. The two buttons
 * open LoginActivity, or LoginActivity with RegisterActivity on top, and finish this activity
 * either way.
 */
package com.pridatec.sapling.activity.login;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatec.mclibrary.utils.SPUtils;
import com.pridatec.sapling.R;
import com.pridatec.sapling.activity.MainActivity;
import com.pridatec.sapling.basic.BaseActivity;
import com.pridatec.sapling.views.CustomerVideoView;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.vv_guide)
    CustomerVideoView vvGuide;
    @BindView(R.id.tv_guide_login)
    TextView tvGuideLogin;
    @BindView(R.id.tv_guide_join)
    TextView tvGuideJoin;
    @Override
    public void initView() {
        // The translucent status bar flag is only applied on API 21 and later, so on those
        // versions the video can draw behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0 全透明实现
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_guide);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {
        // Builds an android.resource URI from this app's package name and the raw resource id.
        String uriPath = "android.resource://" + getPackageName() + "/" + R.raw.bg_video;
        Uri uri = Uri.parse(uriPath);
        vvGuide.setVideoURI(uri);
        vvGuide.requestFocus();
        // Restarting on completion makes the video loop indefinitely.
        vvGuide.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                vvGuide.start();
            }
        });
        vvGuide.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Volume 0 on both channels mutes the background video.
                mediaPlayer.setVolume(0, 0);
            }
        });
        // With a saved token the guide is skipped and the activity finishes right after the video
        // setup.
        String token = SPUtils.getToken(this);
        if(!TextUtils.isEmpty(token)){
            startActivity(new Intent(this,MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starting here also covers the first display, since onResume follows setOthers' setup.
        vvGuide.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        vvGuide.pause();
    }

    @OnClick({R.id.tv_guide_login, R.id.tv_guide_join})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_guide_login:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case R.id.tv_guide_join:   //注册，注册完回到登录
                // Register is stacked on top of Login, so leaving Register lands on Login;
                // finishing the guide keeps it out of that back stack.
                startActivities(new Intent[]{new Intent(this, LoginActivity.class), new Intent(this, RegisterActivity.class)});
                finish();
                break;
            default:
                break;
        }
    }
}
