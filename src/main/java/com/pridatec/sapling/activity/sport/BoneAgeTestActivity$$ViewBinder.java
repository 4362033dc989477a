/*
 * Looks up the activity's title bar, web view and two action views by resource id, assigns them to
 * the activity's fields, and attaches debounced click listeners that all forward to the activity's
 * onViewClicked. bind must run first; it returns an InnerUnbinder that remembers the clickable
 * views so that a single later unbind call can detach their listeners and null every bound field.
 */
package com.pridatec.sapling.activity.sport;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.sapling.R;

public class BoneAgeTestActivity$$ViewBinder<T extends BoneAgeTestActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded on it as it
    // is found; createUnbinder is protected so a subclass can supply its own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent, and the description string is there to name the
    // field and method in that failure.
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onViewClicked'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    // Only views that receive a listener are kept on the unbinder, because only their listeners
    // need detaching later.
    unbinder.ivTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Title and web view get no listener, so they need no unbinder field.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onViewClicked'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    unbinder.ivTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wbview, "field 'wbView'");
    target.wbView = finder.castView(view, R.id.wbview, "field 'wbView'");
    view = finder.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onViewClicked'");
    target.tvService = finder.castView(view, R.id.tv_service, "field 'tvService'");
    unbinder.tvServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'onViewClicked'");
    target.tvDownload = finder.castView(view, R.id.tv_download, "field 'tvDownload'");
    unbinder.tvDownloadView = view;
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

  protected static class InnerUnbinder<T extends BoneAgeTestActivity> implements Unbinder {
    private T target;

    View ivTitleLeftView;

    View ivTitleRightView;

    View tvServiceView;

    View tvDownloadView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already cleared, so a second unbind throws instead of passing
      // null on.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The target is nulled only after unbind(target), so an overriding unbind still receives the
      // activity.
      target = null;
    }

    protected void unbind(T target) {
      ivTitleLeftView.setOnClickListener(null);
      target.ivTitleLeft = null;
      target.tvTitle = null;
      ivTitleRightView.setOnClickListener(null);
      target.ivTitleRight = null;
      target.wbView = null;
      tvServiceView.setOnClickListener(null);
      target.tvService = null;
      tvDownloadView.setOnClickListener(null);
      target.tvDownload = null;
    }
  }
}
