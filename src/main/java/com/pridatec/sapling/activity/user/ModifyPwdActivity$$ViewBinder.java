/*
 * Wires ModifyPwdActivity's fields to its views. bind looks up each required view in source by id,
 * casts it into the matching field, and gives the back icon and the submit button a debouncing
 * click listener that calls onViewClicked. Those two clickable views are kept on the returned
 * InnerUnbinder so that unbind can detach their listeners and null every bound field. unbind works
 * once per bind; a second call throws IllegalStateException.
 */
package com.pridatec.sapling.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.sapling.R;

public class ModifyPwdActivity$$ViewBinder <T extends ModifyPwdActivity> implements ViewBinder<T> {


    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {

        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails instead of returning null when the id is missing from the layout;
        // the description string names the field and method in that error.
        view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onViewClicked'");
        target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
        unbinder.ivTitleLeftView = view;
        // DebouncingOnClickListener drops a second click until the first has been dispatched, so a
        // quick double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.et_old_pwd, "field 'etOldPwd'");
        target.etOldPwd = finder.castView(view, R.id.et_old_pwd, "field 'etOldPwd'");
        view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd'");
        target.etNewPwd = finder.castView(view, R.id.et_new_pwd, "field 'etNewPwd'");
        view = finder.findRequiredView(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'");
        target.etConfirmPwd = finder.castView(view, R.id.et_confirm_pwd, "field 'etConfirmPwd'");
        view = finder.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
        target.btSubmit = finder.castView(view, R.id.bt_submit, "field 'btSubmit'");
        unbinder.btSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        return unbinder;
    }

    /**
     * Protected, so a subclass binder can return its own InnerUnbinder subtype.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends ModifyPwdActivity> implements Unbinder {
        private T target;
        View ivTitleLeftView;
        View btSubmitView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {

            // target doubles as the already-unbound flag: it is cleared after the first unbind, so
            // a repeat call throws instead of working on nulled fields.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                this.target = null;
            }

        }

        protected void unbind(T target) {
            // The views saved during bind let the listeners be cleared here, separately from the
            // target fields, which are all set to null.
            this.ivTitleLeftView.setOnClickListener(null);
            target.ivTitleLeft = null;
            target.tvTitle = null;
            target.etOldPwd = null;
            target.etNewPwd = null;
            target.etConfirmPwd = null;
            this.btSubmitView.setOnClickListener(null);
            target.btSubmit = null;
        }
    }
}
