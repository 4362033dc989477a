/*
 * Wires the settings screen's views into a SettingUserActivity using Butter Knife: each required
 * view is looked up by id, cast and stored on the activity, and clickable rows get a listener
 * forwarding to the activity's single onViewClicked handler. bind returns an InnerUnbinder that
 * remembers every view holding a listener. Calling unbind on it removes those listeners and nulls
 * the activity's fields; a second call throws.
 */
package com.pridatec.sapling.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.sapling.R;

/**
 * Fills the target's view fields from a layout source; target and source are expected to be the
 * same activity or its root view.
 */
public class SettingUserActivity$$ViewBinder<T extends com.pridatec.sapling.activity.user.SettingUserActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each clickable view can be recorded on it as its listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and handler, so a missing view in the layout fails
    // with a message saying which binding needed it.
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onViewClicked'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    unbinder.ivTitleLeftView = view;
    // Butter Knife's debouncing listener drops a repeated click arriving before the previous one
    // is handled. Every row forwards the clicked view, so the shared handler receives which one
    // fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only view: no listener is attached, so it is not kept on the unbinder.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_setting_change, "field 'llSettingChange' and method 'onViewClicked'");
    target.llSettingChange = finder.castView(view, R.id.ll_setting_change, "field 'llSettingChange'");
    unbinder.llSettingChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting_view, "field 'llSettingView' and method 'onViewClicked'");
    target.llSettingView = finder.castView(view, R.id.ll_setting_view, "field 'llSettingView'");
    unbinder.llSettingViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_setting_version, "field 'tvSettingVersion'");
    target.tvSettingVersion = finder.castView(view, R.id.tv_setting_version, "field 'tvSettingVersion'");
    view = finder.findRequiredView(source, R.id.ll_setting_update, "field 'llSettingUpdate' and method 'onViewClicked'");
    target.llSettingUpdate = finder.castView(view, R.id.ll_setting_update, "field 'llSettingUpdate'");
    unbinder.llSettingUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_setting_cache, "field 'tvSettingCache'");
    target.tvSettingCache = finder.castView(view, R.id.tv_setting_cache, "field 'tvSettingCache'");
    view = finder.findRequiredView(source, R.id.ll_setting_clear, "field 'llSettingClear' and method 'onViewClicked'");
    target.llSettingClear = finder.castView(view, R.id.ll_setting_clear, "field 'llSettingClear'");
    unbinder.llSettingClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only for its click handler; the activity has no field for this row, but the view is
    // still stored so its listener can be cleared later.
    view = finder.findRequiredView(source, R.id.ll_setting_device, "method 'onViewClicked'");
    unbinder.llSettingDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own InnerUnbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and each view that got a listener, because the target's fields are nulled
   * during unbinding and cannot be used to reach those views.
   */
  protected static class InnerUnbinder<T extends com.pridatec.sapling.activity.user.SettingUserActivity> implements Unbinder {
    private T target;

    View ivTitleLeftView;

    View llSettingChangeView;

    View llSettingViewView;

    View llSettingUpdateView;

    View llSettingClearView;

    View llSettingDeviceView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings as already cleared, so unbinding twice throws instead of
      // touching views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after the per-field work, which still needs the target.
      target = null;
    }

    /**
     * Removing each listener stops the views from keeping a reference back to the activity; the
     * device row only loses its listener, as it has no field.
     */
    protected void unbind(T target) {
      ivTitleLeftView.setOnClickListener(null);
      target.ivTitleLeft = null;
      target.tvTitle = null;
      llSettingChangeView.setOnClickListener(null);
      target.llSettingChange = null;
      llSettingViewView.setOnClickListener(null);
      target.llSettingView = null;
      target.tvSettingVersion = null;
      llSettingUpdateView.setOnClickListener(null);
      target.llSettingUpdate = null;
      target.tvSettingCache = null;
      llSettingClearView.setOnClickListener(null);
      target.llSettingClear = null;
      llSettingDeviceView.setOnClickListener(null);
    }
  }
}
