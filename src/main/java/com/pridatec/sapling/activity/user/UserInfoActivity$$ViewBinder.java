/*
 * Binds the views of UserInfoActivity's layout into its fields and wires click handling for it.
 * bind looks up each view by id and casts it into the matching target field. For five of the views
 * it attaches a debounced click listener that forwards to target.onViewClicked, and it records
 * those views in an InnerUnbinder. The returned unbinder can be used once: it detaches those
 * listeners and nulls every bound field.
 */
package com.pridatec.sapling.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.sapling.R;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity>
        implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so that each clickable view can be stored on
        // it as soon as it is bound.
        InnerUnbinder<T> unbinder = createUnbinder(target);

        View view;
        // The description string names the field and method, so the error raised for a missing id
        // says what needed it.
        view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onViewClicked'");
        target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
        // Kept so that unbind can remove this listener later; views without listeners are not
        // stored.
        unbinder.titleLeftView = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still being
        // handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");

        view = finder.findRequiredView(source, R.id.iv_user_avatar, "field 'ivUserAvatar' and method 'onViewClicked'");
        target.ivUserAvatar = finder.castView(view, R.id.iv_user_avatar, "field 'ivUserAvatar'");
        unbinder.userAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.et_user_name, "field 'etUserName'");
        target.etUserName = finder.castView(view, R.id.et_user_name, "field 'etUserName'");

        view = finder.findRequiredView(source, R.id.et_user_city, "field 'etUserCity' and method 'onViewClicked'");
        target.etUserCity = finder.castView(view, R.id.et_user_city, "field 'etUserCity'");
        unbinder.userCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.et_user_birthday, "field 'etUserBirthday' and method 'onViewClicked'");
        target.etUserBirthday = finder.castView(view, R.id.et_user_birthday, "field 'etUserBirthday'");
        unbinder.userBirthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
        target.btSubmit = finder.castView(view, R.id.bt_submit, "field 'btSubmit'");
        unbinder.submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The two radio buttons get no listener; their checked state is only read later by the
        // activity.
        view = finder.findRequiredView(source, R.id.rb_nan, "field 'rbNan'");
        target.rbNan = finder.castView(view, R.id.rb_nan, "field 'rbNan'");

        view = finder.findRequiredView(source, R.id.rb_nv, "field 'rbNv'");
        target.rbNv = finder.castView(view, R.id.rb_nv, "field 'rbNv'");
        return unbinder;
    }

    /**
     * A protected hook, so a subclass can supply its own unbinder type.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends UserInfoActivity>
            implements Unbinder {
        /**
         * Set to null after the first unbind, which marks the bindings as cleared.
         */
        private T target;

        /**
         * Exactly the five views that received click listeners in bind.
         */
        View titleLeftView;
        View userAvatarView;
        View userCityView;
        View userBirthdayView;
        View submitView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }


        @Override
        public final void unbind() {
            T target = this.target;
            // A second call to unbind throws instead of clearing an already cleared target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            unbind(target);

            // Cleared only after unbind(target) returns, so if that call throws, the bindings are
            // not yet marked as cleared.
            this.target = null;
        }

        /**
         * Each clickable view has its listener removed before its field is nulled, so the activity
         * no longer gets clicks through a view it has let go of.
         */
        protected void unbind(T target) {
            titleLeftView.setOnClickListener(null);
            target.ivTitleLeft = null;

            target.tvTitle = null;

            userAvatarView.setOnClickListener(null);
            target.ivUserAvatar = null;

            target.etUserName = null;

            userCityView.setOnClickListener(null);
            target.etUserCity = null;

            userBirthdayView.setOnClickListener(null);
            target.etUserBirthday = null;

            submitView.setOnClickListener(null);
            target.btSubmit = null;

            target.rbNan = null;

            target.rbNv = null;
        }
    }
}
