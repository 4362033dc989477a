/*
 * Connects a BindWithIdActivity to its layout using ButterKnife's Finder and ViewBinder. bind
 * looks up each required view by id in the source, casts it and stores it in the matching field of
 * the activity. Four of those views (the title-left icon, the birthday field, submit and no-id)
 * also get a click listener that forwards to the activity's onViewClicked. The returned unbinder
 * keeps those four views so that a later single unbind call can detach the listeners and clear all
 * the fields.
 */
package com.pridatec.sapling.activity.health;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.sapling.R;

public class BindWithIdActivity$$ViewBinder<T extends com.pridatec.sapling.activity.health.BindWithIdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded in it
    // as soon as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onViewClicked'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    // The view is kept here as well as in the activity field because unbind nulls the field but
    // must still reach the view to remove its listener.
    unbinder.ivTitleLeftView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap triggers the
    // handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onViewClicked and pass the clicked view, so the
        // activity has to tell the sources apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    // Views bound without a method get no listener and are not recorded in the unbinder.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_user_class_id, "field 'etUserClassId'");
    target.etUserClassId = finder.castView(view, R.id.et_user_class_id, "field 'etUserClassId'");
    view = finder.findRequiredView(source, R.id.et_user_name, "field 'etUserName'");
    target.etUserName = finder.castView(view, R.id.et_user_name, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.rb_sex_boy, "field 'rbSexBoy'");
    target.rbSexBoy = finder.castView(view, R.id.rb_sex_boy, "field 'rbSexBoy'");
    view = finder.findRequiredView(source, R.id.rb_sex_girl, "field 'rbSexGirl'");
    target.rbSexGirl = finder.castView(view, R.id.rb_sex_girl, "field 'rbSexGirl'");
    view = finder.findRequiredView(source, R.id.et_user_birthday, "field 'etUserBirthday' and method 'onViewClicked'");
    target.etUserBirthday = finder.castView(view, R.id.et_user_birthday, "field 'etUserBirthday'");
    unbinder.birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bind_submit, "field 'tvBindSubmit' and method 'onViewClicked'");
    target.tvBindSubmit = finder.castView(view, R.id.tv_bind_submit, "field 'tvBindSubmit'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bind_no_id, "field 'tvBindNoId' and method 'onViewClicked'");
    target.tvBindNoId = finder.castView(view, R.id.tv_bind_no_id, "field 'tvBindNoId'");
    unbinder.noIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * A subclass binder can override this hook to supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.pridatec.sapling.activity.health.BindWithIdActivity> implements Unbinder {
    private T target;

    View ivTitleLeftView;

    View birthdayView;

    View submitView;

    View noIdView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first call, so a second unbind call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The four recorded views stay referenced by this unbinder after their listeners are set to
     * null.
     */
    protected void unbind(T target) {
      ivTitleLeftView.setOnClickListener(null);
      target.ivTitleLeft = null;
      target.tvTitle = null;
      target.etUserClassId = null;
      target.etUserName = null;
      target.rbSexBoy = null;
      target.rbSexGirl = null;
      birthdayView.setOnClickListener(null);
      target.etUserBirthday = null;
      submitView.setOnClickListener(null);
      target.tvBindSubmit = null;
      noIdView.setOnClickListener(null);
      target.tvBindNoId = null;
    }
  }
}
