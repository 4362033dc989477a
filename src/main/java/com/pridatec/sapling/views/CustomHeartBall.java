/*
 * Inflates a layout that holds a progress bar and a wave view, and updates both from a single
 * heart-rate call. The bar takes the caller's progress value directly. The wave shows the current
 * rate as a percentage of the maximum, with a bpm label or a fixed notice.
 */
package com.pridatec.sapling.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pridatec.mclibrary.views.CustomProgressBar;
import com.pridatec.mclibrary.views.WaveProgressView;
import com.pridatec.sapling.R;

//自定义心率球
public class CustomHeartBall extends LinearLayout {
    private Context context;
    private CustomProgressBar customProgressBar;
    private WaveProgressView waveProgressView;
    public CustomHeartBall(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CustomHeartBall(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CustomHeartBall(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public CustomHeartBall(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    /**
     * Every constructor calls this, so both child views are found before setHeartBPM can run;
     * inflating with attach set to true lets findViewById search the new children.
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.custom_wave_heart, this, true);
        customProgressBar = (CustomProgressBar) findViewById(R.id.customview);
        waveProgressView = (WaveProgressView) findViewById(R.id.waveView);
    }


    /**
     * @param heart_max 最大心率
     * @param heart_c   当前心率
     */
    public void setHeartBPM(int heart_max, int heart_c,int progress) {
        // Integer percentage, truncated: a current rate of 150 against a maximum of 200 gives 75.
        // A maximum of 0 throws ArithmeticException, and -1 yields a negative value.
        int c = heart_c * 100 / heart_max;
        customProgressBar.setProgress(progress);
        // -1 marks an abnormal reading, so the label shows a fixed notice instead of a bpm figure.
        if (heart_c==-1) {
            waveProgressView.setProgressText("心率异常");
        } else {
            waveProgressView.setProgressText(heart_c+"bpm");
        }
        waveProgressView.setProgress(c);
    }

}
