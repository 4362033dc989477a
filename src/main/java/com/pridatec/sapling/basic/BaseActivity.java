/*
 * Base for the app's screens. onCreate registers the activity with AppManager, builds one reusable
 * loading dialog, then runs initView, ButterKnife binding, setListener and setOthers in that
 * order. onDestroy dismisses the dialog and unregisters the activity. Because ButterKnife.bind
 * runs right after initView, the content view has to be in place when initView returns, or the
 * bound fields cannot be found.
 */
package com.pridatec.sapling.basic;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pridatec.mclibrary.app.AppManager;
import com.pridatec.mclibrary.port.BaseUI;

import butterknife.ButterKnife;

/**
 * Activity 基类：initView → 绑定控件 → setListener → setOthers
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseUI {

    protected Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // The dialog is built before initView, so subclasses can call showLoading from any of
        // their setup hooks.
        mLoadingDialog = createLoading(this);
        initView();
        ButterKnife.bind(this);
        setListener();
        setOthers();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a showing dialog from staying attached to the
        // window of a destroyed activity.
        dismissLoading();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 加载中对话框（只有一个进度圈）
     */
    static Dialog createLoading(Context ctx) {
        Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(ctx));
        // Touches outside the dialog do not close it. It stays cancelable, so the back key can
        // still dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    public void showLoading() {
        // Showing is skipped while the activity is finishing, since its window is going away. It
        // is also skipped when the dialog is already up, so repeated calls are harmless.
        if (!isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void toastMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void toastMsg(View view, String msg) {
        toastMsg(msg);
    }

    public View findView(int id) {
        return findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id, View parent) {
        return (T) parent.findViewById(id);
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
