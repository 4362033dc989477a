/*
 * Plays a video from a URL inside a FrameLayout that stacks a VideoView, an optional cover image
 * and a play button. The host sets the URL and cover and calls prepare to load the video and show
 * the cover and button. A tap on the button hides both and starts playback, and the end of the
 * video shows the button again. The host forwards its onPause, onResume and onDestroy so playback
 * pauses, resumes at the saved position and is released.
 */
package com.pridatec.mcbnvideolibrary;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.pridatec.mclibrary.utils.InternetInterface;

//视频播放器：VideoView + 封面图 + 播放按钮，点播放按钮开始播放
public class CustomVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private final ImageView playButton;
    private ImageView thumbImageView;
    private String url;
    private int position;

    public CustomVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        // The video sits at index 0 and the play button at index 1.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a URL the tap does nothing.
                if (url == null) {
                    return;
                }
                if (thumbImageView != null) {
                    thumbImageView.setVisibility(GONE);
                }
                playButton.setVisibility(GONE);
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The cover stays hidden, so the last frame remains visible.
                playButton.setVisibility(VISIBLE);
            }
        });
    }

    /** 无全屏模式，返回键总是可以退出 */
    public boolean canGoBack() {
        return true;
    }

    public void onPause() {
        if (videoView.isPlaying()) {
            // The position is saved only if the video was playing; onResume seeks back to it.
            position = videoView.getCurrentPosition();
            videoView.pause();
            playButton.setVisibility(VISIBLE);
        }
    }

    public void onResume() {
        // 0 means no position was saved, so there is nothing to seek to.
        if (position > 0) {
            videoView.seekTo(position);
        }
    }

    public void onDestroy() {
        videoView.stopPlayback();
    }

    public void setViedoUrl(String url) {
        // The URL is passed through InternetInterface.serverUrl before it is stored; it takes
        // effect at the next prepare.
        this.url = InternetInterface.serverUrl(url);
    }

    public void setThumbImageView(ImageView imageView) {
        if (thumbImageView != null) {
            // Replacing the cover removes the old one, so at most one cover is attached.
            removeView(thumbImageView);
        }
        thumbImageView = imageView;
        // Index 1 puts the cover above the video but below the play button, which stays clickable.
        addView(imageView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 载入视频，显示封面和播放按钮 */
    public void prepare() {
        if (url != null) {
            // Without a URL nothing is loaded, but the cover and button are still shown.
            videoView.setVideoURI(Uri.parse(url));
        }
        if (thumbImageView != null) {
            thumbImageView.setVisibility(VISIBLE);
        }
        playButton.setVisibility(VISIBLE);
    }
}
