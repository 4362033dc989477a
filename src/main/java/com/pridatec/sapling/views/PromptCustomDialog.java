/*
 * Builds a centered prompt dialog that shows a message with a confirm button and a close button. A
 * null listener switches it to info-only mode, where onCreate hides the close button. The confirm
 * button calls the listener if there is one and then dismisses the dialog; the close button only
 * dismisses it.
 */
package com.pridatec.sapling.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pridatec.sapling.R;

/**
 * 带提示的弹出框
 */

public class PromptCustomDialog extends Dialog implements View.OnClickListener {
    private Button mSureBtn;
    private Button mCloseBtn;
    private TextView mInfo;
    private String mPromptInfo;
    private PromptClickSureListener mListener;
    private boolean isOnlyInfo;  //仅仅提示一个信息，就一个确定键

    public PromptCustomDialog(Context context, String mPromptInfo, PromptClickSureListener mListener) {
        super(context, R.style.CommonDialog);
        this.mPromptInfo = mPromptInfo;
        this.mListener = mListener;
        if(mListener == null) {
            setOnlyInfo(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt_custom);
        getWindow().setGravity(Gravity.CENTER);

        mInfo = (TextView) findViewById(R.id.tv_dialog_content);
        mInfo.setText(mPromptInfo);
        mSureBtn = (Button) findViewById(R.id.btn_dialog_submit);
        mCloseBtn = (Button) findViewById(R.id.btn_dialog_cancel);
        mSureBtn.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);

        // The flag is read only when the dialog is created, so setOnlyInfo must be called before
        // the dialog is first shown to change which buttons appear.
        if(isOnlyInfo) {
            mCloseBtn.setVisibility(View.GONE);
        } else {
            mCloseBtn.setVisibility(View.VISIBLE);
        }



    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, so it still sees the dialog open; the two ids are
        // checked separately, and a click on any other view does nothing.
        if(v.getId() == R.id.btn_dialog_submit) {
            if (mListener != null) {
                mListener.onSure();
            }
            dismiss();
        }
        if(v.getId() == R.id.btn_dialog_cancel) {
            dismiss();
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    public boolean isOnlyInfo() {
        return isOnlyInfo;
    }

    public void setOnlyInfo(boolean onlyInfo) {
        isOnlyInfo = onlyInfo;
    }

    /**
     * 确定键回调
     */
    public interface PromptClickSureListener {
        void onSure();
    }
    /**
     * The buttons are assigned only in onCreate, so calling this or setClean earlier has no
     * effect.
     */
    public void setSubmit(String text){
        if (mSureBtn != null) {
            mSureBtn.setText(text);
        }
    }

    public void setClean(String text) {
        if (mCloseBtn != null) {
            mCloseBtn.setText(text);
        }
    }
}
