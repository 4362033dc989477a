/*
 * Binds ContactUserActivity's back icon, title text and three setting entries to its fields, and
 * sends clicks on all of them except the title text to one onViewClicked method. bind repeats the
 * same steps for each id in order: find the view, cast it into the field, and attach a listener if
 * the view is clickable. createUnbinder runs first so that each clickable view can be stored on
 * the InnerUnbinder. Later, unbind uses those stored views to remove the listeners, clears all
 * five fields and refuses to run a second time.
 */
package com.pridatec.sapling.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.sapling.R;

public class ContactUserActivity$$ViewBinder<T extends com.pridatec.sapling.activity.user.ContactUserActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is protected, so a subclass can supply its own InnerUnbinder, and that object
    // is what bind returns.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onViewClicked'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    unbinder.ivTitleLeftView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another, so a double tap
    // does not open two screens; all four listeners share one handler that branches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // castView checks the found view against the field's TextView type and reports the id and
    // field name if the type does not match.
    view = finder.findRequiredView(source, R.id.tv_setting_online, "field 'tvSettingOnline' and method 'onViewClicked'");
    target.tvSettingOnline = finder.castView(view, R.id.tv_setting_online, "field 'tvSettingOnline'");
    unbinder.tvSettingOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_setting_help, "field 'tvSettingHelp' and method 'onViewClicked'");
    target.tvSettingHelp = finder.castView(view, R.id.tv_setting_help, "field 'tvSettingHelp'");
    unbinder.tvSettingHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_setting_about, "field 'tvSettingAbout' and method 'onViewClicked'");
    target.tvSettingAbout = finder.castView(view, R.id.tv_setting_about, "field 'tvSettingAbout'");
    unbinder.tvSettingAboutView = view;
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

  protected static class InnerUnbinder<T extends com.pridatec.sapling.activity.user.ContactUserActivity> implements Unbinder {
    /**
     * Set from construction until the first unbind; after that, null marks the bindings as already
     * cleared.
     */
    private T target;

    View ivTitleLeftView;

    View tvSettingOnlineView;

    View tvSettingHelpView;

    View tvSettingAboutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed through the view kept on the unbinder, not through the target
     * field, which this method also sets to null.
     */
    protected void unbind(T target) {
      ivTitleLeftView.setOnClickListener(null);
      target.ivTitleLeft = null;
      target.tvTitle = null;
      tvSettingOnlineView.setOnClickListener(null);
      target.tvSettingOnline = null;
      tvSettingHelpView.setOnClickListener(null);
      target.tvSettingHelp = null;
      tvSettingAboutView.setOnClickListener(null);
      target.tvSettingAbout = null;
    }
  }
}
