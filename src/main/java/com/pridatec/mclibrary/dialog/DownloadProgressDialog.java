/*
 * Shows a centered, wrap-content dialog holding a custom progress bar, a percentage label and a
 * message line. The caller builds it with a starting message, shows it, then calls setData
 * repeatedly to push progress. The views are looked up only in onCreate, so setData ignores
 * updates until the dialog is showing.
 */
package com.pridatec.mclibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.pridatec.mclibrary.R;
import com.pridatec.mclibrary.views.CustomProgressBar;

/**
 * 自定义下载对话框
 */
public class DownloadProgressDialog extends Dialog {
	Context context;
	String msg;
	CustomProgressBar cb;
	TextView baifenbi;
	TextView tv_msg;
	public DownloadProgressDialog(Context context, String msg) {
		super(context, R.style.CommonDialog);
		this.context = context;
		this.msg = msg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_download_progress);
		cb = (CustomProgressBar) findViewById(R.id.jindu);
		baifenbi = (TextView) findViewById(R.id.baifenbi);
		tv_msg=(TextView)findViewById(R.id.tv_msg);
		tv_msg.setText(msg);

		getWindow().setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;

		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		getWindow().setAttributes(lp);
		setCanceledOnTouchOutside(false); //点击外部不能关闭
	}
	/**
	 * d is a fraction from 0 to 1. For example, 0.456 becomes (int) 45.6 = 45 and is shown as
	 * "45%"; the cast truncates rather than rounds.
	 */
	public void setData(double d,String msg){
		// The view fields are still null before onCreate runs, so this check also prevents a crash
		// when setData is called too early.
		if(isShowing()){
		this.cb.setPercent(d);
		int jindu = (int) (d*100);
		baifenbi.setText(jindu+"%");
		//下载最新文件大小/文件总大小MB
		tv_msg.setText(msg);
		}
	}
}
