/*
 * Shows a bottom sheet with one to three action buttons plus a Cancel button, laid out from one
 * reused view. showSelectDialog checks its arguments, then inflates the layout on first use only.
 * It fills the buttons, shows or hides the second and third buttons and their divider lines, and
 * sets the window position. It then shows the dialog. Because the same view is kept between calls,
 * visibility set on one call carries into the next, so each call resets it explicitly.
 */
package com.pridatec.mclibrary.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridatec.mclibrary.R;
import com.pridatec.mclibrary.utils.Utils;

/**
 * 下方选择对话弹出框
 */
public class SelectorDialog extends Dialog {
	/**
	 * Inflated once on the first showSelectDialog call and reused afterwards, so button state
	 * persists across calls.
	 */
	private View mSelectorView;
	private Activity mContext = null;

	/**
	 * 构造方法
	 * @param context 上下文
	 */
	public SelectorDialog(Activity context) {
		super(context, R.style.transparentFrameWindowStyle);
		this.mContext = context;
	}

	/**
	 * 底部弹出框 总共可以显示三个按钮    最后一个按钮是取消按钮  不可操作
	 * @param btns 按钮个数
	 * @param contents 按钮内容
	 * @param lisenters 事件
	 */
	public void showSelectDialog(int btns,String[] contents ,View.OnClickListener[] lisenters) {
		// Silently does nothing unless btns is at least 1 and both arrays have exactly btns
		// entries; for example btns=2 with three contents shows nothing.
		if(btns<1||btns!=contents.length||btns!=lisenters.length)
			return;
		if (mSelectorView == null) {
			mSelectorView = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_selector, null);
		}
		Button btn_dialog_select1 = (Button) mSelectorView.findViewById(R.id.btn_dialog_select1);
		Button btn_dialog_select2 = (Button) mSelectorView.findViewById(R.id.btn_dialog_select2);
		Button btn_dialog_select3 = (Button) mSelectorView.findViewById(R.id.btn_dialog_select3);
		TextView tv_select_line3 = (TextView)mSelectorView.findViewById(R.id.tv_select_line3);
		TextView tv_select_line2 = (TextView)mSelectorView.findViewById(R.id.tv_select_line2);
		Button btn_select_cancel = (Button) mSelectorView.findViewById(R.id.btn_select_cancel);
		// Cancel is extra to the btns count and only dismisses, whatever listeners were passed.
		btn_select_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		// 内容设置
		btn_dialog_select1.setText(contents[0]);
		btn_dialog_select1.setOnClickListener(lisenters[0]);
		//上次只显示一个按钮时隐藏了第二个，先恢复
		btn_dialog_select2.setVisibility(View.VISIBLE);
		tv_select_line2.setVisibility(View.VISIBLE);
		// With three buttons, both extra buttons and their divider lines are made visible and
		// bound to contents/listeners at indexes 1 and 2.
		if(btns==3){
			//显示三个按钮的布局
			btn_dialog_select3.setVisibility(View.VISIBLE);
			tv_select_line3.setVisibility(View.VISIBLE);
			btn_dialog_select3.setText(contents[2]);
			btn_dialog_select3.setOnClickListener(lisenters[2]);
			
			btn_dialog_select2.setText(contents[1]);
			btn_dialog_select2.setOnClickListener(lisenters[1]);
		}else if(btns==2){
			// Two buttons: the third button and its line are hidden in case a previous
			// three-button call showed them.
			btn_dialog_select3.setVisibility(View.GONE);
			tv_select_line3.setVisibility(View.GONE);
			
			btn_dialog_select2.setText(contents[1]);
			btn_dialog_select2.setOnClickListener(lisenters[1]);
		}else if(btns==1){
			// One button: both optional buttons and both lines are hidden, leaving only the first
			// button and Cancel.
			btn_dialog_select3.setVisibility(View.GONE);
			tv_select_line3.setVisibility(View.GONE);
			tv_select_line2.setVisibility(View.GONE);
			btn_dialog_select2.setVisibility(View.GONE);
		}
		// 定义Dailog布局和参数
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,Utils.dip2px(300, mContext));
		mLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		mSelectorView.setLayoutParams(mLayoutParams);
		
		// 将布局设置给Dialog
		setContentView(mSelectorView);
		// 获得窗体对象
		setShowPosition();
		// Only shows while the owning activity is not finishing, and never shows twice; a repeat
		// call on a visible dialog just refreshes its content.
		if (mContext != null && !mContext.isFinishing()) {
			if (!isShowing()) {
				show();
			}
		}
	}

	private void setShowPosition() {
		Window window = getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Setting y to the full display height pushes the window toward the bottom edge of the
		// screen.
		wl.y = mContext.getWindowManager().getDefaultDisplay().getHeight();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		onWindowAttributesChanged(wl);
		// A tap outside the sheet dismisses it.
		setCanceledOnTouchOutside(true);
	}
}
