/*
 * Connects ClassUserActivity's views to its fields and sends clicks on three of them to its
 * onViewClicked method. bind finds each required view under the given source and casts it into the
 * target's field. For each clickable view it also stores the view on the unbinder and attaches a
 * debouncing listener. The returned InnerUnbinder keeps those views so unbind can later detach
 * their listeners and clear all four fields, and it can do this only once.
 */
package com.pridatec.sapling.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.sapling.R;

public class ClassUserActivity$$ViewBinder<T extends com.pridatec.sapling.activity.user.ClassUserActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookups so that each clickable view can be recorded on it
    // as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is missing, and this
    // description string names the field and method in that failure.
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onViewClicked'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    unbinder.ivTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title text takes no clicks, so it gets no listener and is not kept on the unbinder.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rb_time_appoint, "field 'rbTimeAppoint' and method 'onViewClicked'");
    target.rbTimeAppoint = finder.castView(view, R.id.rb_time_appoint, "field 'rbTimeAppoint'");
    unbinder.rbTimeAppointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_time_week, "field 'rbTimeWeek' and method 'onViewClicked'");
    target.rbTimeWeek = finder.castView(view, R.id.rb_time_week, "field 'rbTimeWeek'");
    unbinder.rbTimeWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.pridatec.sapling.activity.user.ClassUserActivity> implements Unbinder {
    private T target;

    View ivTitleLeftView;

    View rbTimeAppointView;

    View rbTimeWeekView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because the first call clears target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Undoes bind: listeners come off the stored views, and every bound field is set to null so
     * the activity no longer holds its views.
     */
    protected void unbind(T target) {
      ivTitleLeftView.setOnClickListener(null);
      target.ivTitleLeft = null;
      target.tvTitle = null;
      rbTimeAppointView.setOnClickListener(null);
      target.rbTimeAppoint = null;
      rbTimeWeekView.setOnClickListener(null);
      target.rbTimeWeek = null;
    }
  }
}
