/*
 * Shows a centered message dialog with a confirm button and a cancel button. A null listener at
 * construction puts it in info-only mode, which hides the cancel button when onCreate runs.
 * Confirm calls the listener's onSure, if there is one, and then dismisses; cancel only dismisses.
 * An optional submitMessage replaces the confirm button's text.
 */
package com.pridatec.mclibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pridatec.mclibrary.R;

/**
 * 提示对话框
 */
public class PromptDialog extends Dialog implements View.OnClickListener {

	private String mPromptInfo;
	private Button mSureBtn;
	private Button mCloseBtn;
	private TextView mInfo;
	/**
	 * Visibility is applied only in onCreate, so this must be set before the dialog is first
	 * shown.
	 */
	private boolean isOnlyInfo;
	
	private PromptClickSureListener mListener;
	
	private String submitMessage;
	
	public PromptDialog(Context context, String promptInfo, PromptClickSureListener listener) {
		super(context, R.style.CommonDialog);
		this.mPromptInfo = promptInfo;
		this.mListener = listener;
		if(mListener == null){
			setOnlyInfo(true);
		}
	}
	
	public PromptDialog(Context context, String promptInfo, PromptClickSureListener listener,String submitMessage) {
		super(context, R.style.CommonDialog);
		this.mPromptInfo = promptInfo;
		this.mListener = listener;
		this.submitMessage = submitMessage;
		if(mListener == null){
			setOnlyInfo(true);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_prompt);
		getWindow().setGravity(Gravity.CENTER);
		
		mInfo = (TextView) findViewById(R.id.tv_dialog_content);
		mInfo.setText(mPromptInfo);
		mSureBtn = (Button) findViewById(R.id.btn_dialog_submit);
		mCloseBtn = (Button) findViewById(R.id.btn_dialog_cancel);
		mSureBtn.setOnClickListener(this);
		mCloseBtn.setOnClickListener(this);
		if(isOnlyInfo){
			mCloseBtn.setVisibility(View.GONE);
		}else{
			mCloseBtn.setVisibility(View.VISIBLE);
		}
		// A null or empty submitMessage keeps the layout's default button text.
		if(!TextUtils.isEmpty(submitMessage)){
			mSureBtn.setText(submitMessage);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_dialog_submit) {
			if (mListener != null) {
				// The listener runs before dismiss, while the dialog is still showing.
				mListener.onSure();
			}
			dismiss();
		}
		if(v.getId()==R.id.btn_dialog_cancel){
			dismiss();
		}
	}

	@Override
	public void setCancelable(boolean flag) {
		super.setCancelable(flag);
	}

	public static interface PromptClickSureListener {
		public void onSure();
	}

	public boolean isOnlyInfo() {
		return isOnlyInfo;
	}

	/**
	 * Calling this after onCreate does not change the cancel button's visibility.
	 */
	public void setOnlyInfo(boolean isOnlyInfo) {
		this.isOnlyInfo = isOnlyInfo;
	}
	public void setSubmit(String str){
		// Before onCreate the buttons are null and the text is silently dropped; it is not kept
		// for later.
		if(mSureBtn!=null){

			mSureBtn.setText(str);
		}
	}
	public void setClean(String str){
		if(mCloseBtn!=null){
			mCloseBtn.setText(str);
		}
	}

}
