/*
 * Binds OnLineUserActivity's back icon, title, feedback text box and submit label to its fields.
 * The back icon and submit label get a debouncing click listener that forwards to onViewClicked.
 * bind returns an InnerUnbinder holding those two clickable views; its unbind detaches both
 * listeners, nulls all four fields, and throws IllegalStateException if called again.
 */
package com.pridatec.sapling.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.sapling.R;

public class OnLineUserActivity$$ViewBinder<T extends OnLineUserActivity> implements ViewBinder<T> {


    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {

        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onViewClicked'");
        target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
        unbinder.ivTitleLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.et_online_txt, "field 'etOnlineTxt'");
        target.etOnlineTxt = finder.castView(view, R.id.et_online_txt, "field 'etOnlineTxt'");
        // The submit control is a plain TextView; the click listener attached below is what makes
        // it act as a button.
        view = finder.findRequiredView(source, R.id.tv_online_submit, "field 'tvOnlineSubmit' and method 'onViewClicked'");
        target.tvOnlineSubmit = finder.castView(view, R.id.tv_online_submit, "field 'tvOnlineSubmit'");
        unbinder.tvOnlineSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        return unbinder;
    }

    /**
     * Protected, so a subclass binder can supply its own unbinder.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends OnLineUserActivity> implements Unbinder {

        private T target;
        View ivTitleLeftView;
        View tvOnlineSubmitView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Clearing target after the first call marks the bindings as gone, so a second unbind
            // throws rather than running again.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                this.target = null;
            }
        }

        protected void unbind(T target) {
            // Each clickable view was saved on the unbinder during bind so its listener can be
            // removed here; the other views only need their fields nulled.
            this.ivTitleLeftView.setOnClickListener(null);
            target.ivTitleLeft = null;
            target.tvTitle = null;
            target.etOnlineTxt = null;
            this.tvOnlineSubmitView.setOnClickListener(null);
            target.tvOnlineSubmit = null;
        }
    }
}
