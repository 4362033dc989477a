/*
 * Builder-style wrapper around a focusable PopupWindow. PopupWindowBuilder collects the content
 * view, size and dismiss listener, and create() builds the window. The returned CustomPopWindow
 * shows the window under an anchor view and dismisses it. create() passes along whichever view was
 * set, or null if setView was never called.
 */
package com.pridatec.mclibrary.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

//PopupWindow 的构建封装
public class CustomPopWindow {
    private final PopupWindow popupWindow;

    /**
     * Private, so instances come only from PopupWindowBuilder.create().
     */
    private CustomPopWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public CustomPopWindow showAsDropDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
        // Returns this, so showing can be chained directly after create().
        return this;
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private View view;
        /**
         * Width and height default to wrap_content until size() is called.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private PopupWindow.OnDismissListener dismissListener;

        public PopupWindowBuilder(Context context) {
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public CustomPopWindow create() {
            // The last argument makes the window focusable, so it receives key events such as
            // Back.
            PopupWindow popupWindow = new PopupWindow(view, width, height, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 点外部/返回键可关闭
            // Touches outside the window dismiss it.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(dismissListener);
            return new CustomPopWindow(popupWindow);
        }
    }
}
