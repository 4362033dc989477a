/*
 * Binds a BindNoIdActivity to its layout views through ButterKnife. bind finds each required view
 * by resource id in source, casts it into the matching field on the target, and gives six of them
 * a debouncing click listener that forwards to target.onViewClicked. The views that get listeners
 * are stored in an InnerUnbinder, which bind returns. Calling unbind on it detaches those
 * listeners and nulls every bound field; a second call throws.
 */
package com.pridatec.sapling.activity.health;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.sapling.R;

/**
 * The type bound T lets the same binder serve BindNoIdActivity subclasses, whose fields it writes
 * directly.
 */
public class BindNoIdActivity$$ViewBinder<T extends BindNoIdActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so each clickable view can be stored in it as
        // soon as it is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails instead of returning null when the id is missing. The description
        // names the field and method that need the view, for the failure message.
        view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onViewClicked'");
        // castView converts the found View to the field's declared type and uses the same
        // description if the cast fails.
        target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
        // Kept so unbind can clear this listener later; views with no click handler are not
        // stored.
        unbinder.ivTitleLeftView = view;
        // DebouncingOnClickListener filters out rapid repeated clicks before it calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners call the same activity method, which tells the views apart by
                // id.
                target.onViewClicked(p0);
            }
        });
        // tvTitle is only assigned, so it gets no unbinder entry and unbind just nulls the field.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.et_user_school, "field 'etUserSchool' and method 'onViewClicked'");
        target.etUserSchool = finder.castView(view, R.id.et_user_school, "field 'etUserSchool'");
        unbinder.etUserSchoolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_user_grade, "field 'etUserGrade' and method 'onViewClicked'");
        target.etUserGrade = finder.castView(view, R.id.et_user_grade, "field 'etUserGrade'");
        unbinder.etUserGradeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_user_class, "field 'etUserClass' and method 'onViewClicked'");
        target.etUserClass = finder.castView(view, R.id.et_user_class, "field 'etUserClass'");
        unbinder.etUserClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_user_name, "field 'etUserName'");
        target.etUserName = finder.castView(view, R.id.et_user_name, "field 'etUserName'");
        // Both radio buttons are bound, but the activity reads only rbSexBoy.isChecked to pick the
        // sex value.
        view = finder.findRequiredView(source, R.id.rb_sex_boy, "field 'rbSexBoy'");
        target.rbSexBoy = finder.castView(view, R.id.rb_sex_boy, "field 'rbSexBoy'");
        view = finder.findRequiredView(source, R.id.rb_sex_girl, "field 'rbSexGirl'");
        target.rbSexGirl = finder.castView(view, R.id.rb_sex_girl, "field 'rbSexGirl'");
        view = finder.findRequiredView(source, R.id.et_user_birthday, "field 'etUserBirthday' and method 'onViewClicked'");
        target.etUserBirthday = finder.castView(view, R.id.et_user_birthday, "field 'etUserBirthday'");
        unbinder.etUserBirthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_bind_submit, "field 'tvBindSubmit' and method 'onViewClicked'");
        target.tvBindSubmit = finder.castView(view, R.id.tv_bind_submit, "field 'tvBindSubmit'");
        unbinder.tvBindSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        return unbinder;
    }

    /**
     * Overriding this lets a subclass return an InnerUnbinder subtype whose unbind(T) clears extra
     * bindings.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends BindNoIdActivity> implements Unbinder {
        /**
         * Set to null after the first unbind, so it also records that bindings are already
         * cleared.
         */
        private T target;

        View ivTitleLeftView;

        View etUserSchoolView;

        View etUserGradeView;

        View etUserClassView;

        View etUserBirthdayView;

        View tvBindSubmitView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Guards against a double unbind, which would otherwise dereference a cleared target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // Cleanup runs while target is still set; it is nulled only after the views and fields
            // are released.
            unbind(target);
            target = null;
        }

        /**
         * Assumes bind completed, because the stored views are used without null checks.
         */
        protected void unbind(T target) {
            ivTitleLeftView.setOnClickListener(null);
            target.ivTitleLeft = null;
            target.tvTitle = null;
            etUserSchoolView.setOnClickListener(null);
            target.etUserSchool = null;
            etUserGradeView.setOnClickListener(null);
            target.etUserGrade = null;
            etUserClassView.setOnClickListener(null);
            target.etUserClass = null;
            target.etUserName = null;
            target.rbSexBoy = null;
            target.rbSexGirl = null;
            etUserBirthdayView.setOnClickListener(null);
            target.etUserBirthday = null;
            tvBindSubmitView.setOnClickListener(null);
            target.tvBindSubmit = null;
        }
    }
}
