/*
 * Wraps a separately built Dialog. DialogBuilder collects a content view, gravity, padding,
 * outside-touch cancelling and a dismiss listener, and create passes them to build, which makes a
 * Dialog with the CommonDialog style, full width and content height. showView and dismissView then
 * act on that inner Dialog and track a shown flag. create must run before showView, dismissView or
 * getShow, because mCustomDialog stays null until build.
 */
package com.pridatec.mclibrary.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pridatec.mclibrary.R;

public class CustomDialog extends Dialog{

    private Context mContext;
    private View mContentView;
    /**
     * The window the methods here show and dismiss; this object itself is never shown by them.
     */
    private Dialog mCustomDialog;

    /**
     * Changed only by showView and dismissView.
     */
    private Boolean isShow = false;

    public CustomDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * setView must be called before create, because mContentView is attached here.
     */
    private Dialog build(int popupgravity, Boolean isCanceledOnTouchOutside, int padding, DialogInterface.OnDismissListener onDismissListener) {
        mCustomDialog = new Dialog(mContext, R.style.CommonDialog);
        mCustomDialog.addContentView(mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mCustomDialog.setContentView(mContentView);

        Window dialogWindow = mCustomDialog.getWindow();
        View view = dialogWindow.getDecorView();
        // Padding goes on the window's decor view, giving an equal inset between the window edge
        // and the content on all four sides.
        view.setPadding(padding, padding, padding, padding);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;    // 高度
        lp.gravity = popupgravity;     // 显示的位置
        dialogWindow.setAttributes(lp);

        mCustomDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        mCustomDialog.setOnDismissListener(onDismissListener);

        return mCustomDialog;
    }

    public CustomDialog showView(){
        mCustomDialog.show();
        isShow = true;
        return this;

    }

    public CustomDialog dismissView(){
        mCustomDialog.dismiss();
        isShow = false;
        return this;
    }

    public Boolean getShow() {
        return isShow && mCustomDialog.isShowing();// 点外面或返回键关闭时 isShow 没有改回
    }

    public static class DialogBuilder {
        public CustomDialog mDialog;
        /**
         * Defaults: centered, cancelable by outside touch, no padding, no dismiss listener.
         */
        public int popupgravity = Gravity.CENTER;
        public Boolean isCancel = true;
        public int padding = 0;
        public DialogInterface.OnDismissListener listener;

        public DialogBuilder(Context context) {
            // Each builder owns one CustomDialog, so calling create twice rebuilds that same
            // object's inner Dialog.
            mDialog = new CustomDialog(context);
        }

        public DialogBuilder setView(View view) {
            mDialog.mContentView = view;
            return this;
        }

        public DialogBuilder setGravity(int popupgravity) {
            this.popupgravity = popupgravity;
            return this;
        }

        public DialogBuilder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public DialogBuilder setCanceledOnTouchOutside(Boolean isCancel) {
            this.isCancel = isCancel;
            return this;
        }
        public DialogBuilder setOnDissmissListenr(DialogInterface.OnDismissListener onDissmissListenr){
            this.listener = onDissmissListenr;
            return this;
        }

        public CustomDialog create() {
            mDialog.build(popupgravity, isCancel, padding, listener);
            return mDialog;
        }


    }


}
