/*
 * Fragment counterpart of BaseActivity. onCreateView stores the inflater and creates the loading
 * dialog once. It then calls initView, which must assign layoutView, binds ButterKnife to that
 * view, runs setListener and setOthers, and returns layoutView. onDestroyView dismisses the dialog
 * but keeps it for the next view.
 */
package com.pridatec.sapling.basic;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pridatec.mclibrary.port.BaseUI;

import butterknife.ButterKnife;

/**
 * Fragment 基类：initView（赋值 layoutView）→ 绑定控件 → setListener → setOthers
 */
public abstract class BaseFragment extends Fragment implements BaseUI {

    protected LayoutInflater inflater;
    protected View layoutView;
    protected Dialog loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Created only on the first onCreateView of this instance and reused when the view is
        // rebuilt, for example after returning from the back stack.
        if (loading == null) {
            loading = BaseActivity.createLoading(getActivity());
        }
        initView();
        ButterKnife.bind(this, layoutView);
        setListener();
        setOthers();
        return layoutView;
    }

    @Override
    public void onDestroyView() {
        dismissLoading();
        super.onDestroyView();
    }

    public void showLoading() {
        // Skips showing when the fragment is detached (getActivity is null) or the host activity
        // is finishing.
        if (getActivity() != null && !getActivity().isFinishing() && !loading.isShowing()) {
            loading.show();
        }
    }

    public void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    public void toastMsg(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id, View parent) {
        return (T) parent.findViewById(id);
    }
}
