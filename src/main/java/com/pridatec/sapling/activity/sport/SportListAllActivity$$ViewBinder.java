/*
 * Binds views from a SportListAllActivity layout into the activity's fields through Butter Knife's
 * Finder, and sends clicks on six of them to the activity's onViewClicked. bind looks up each
 * required view in source and casts it into its field. For each clickable view it also attaches a
 * DebouncingOnClickListener and records the view in the InnerUnbinder that it returns. Calling
 * unbind on that object removes those listeners and clears every field set here, and a second call
 * throws.
 */
package com.pridatec.sapling.activity.sport;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pridatec.mclibrary.views.swipetoload.SwipeToLoadFooterView;
import com.pridatec.sapling.R;

public class SportListAllActivity$$ViewBinder<T extends SportListAllActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be stored in it as soon
    // as it is found; createUnbinder is a protected hook that a subclass can override to supply
    // its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the description
    // string names the field and method in that failure.
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onViewClicked'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    unbinder.view2131755196 = view;
    // The debouncing listener drops a click that quickly follows an accepted one, so a burst of
    // taps does not run onViewClicked repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method with the clicked view, so onViewClicked has to
        // tell the views apart by the argument.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    unbinder.view2131755303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // swipeTarget has no click handler, so nothing is stored in the unbinder for it and unbind
    // only nulls the field.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
    target.swipeTarget = finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1' and method 'onViewClicked'");
    target.tvTab1 = finder.castView(view, R.id.tv_tab_1, "field 'tvTab1'");
    unbinder.view2131755305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2' and method 'onViewClicked'");
    target.tvTab2 = finder.castView(view, R.id.tv_tab_2, "field 'tvTab2'");
    unbinder.view2131755306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_3, "field 'tvTab3' and method 'onViewClicked'");
    target.tvTab3 = finder.castView(view, R.id.tv_tab_3, "field 'tvTab3'");
    unbinder.view2131755307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    unbinder.view2131755234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rg_worker, "field 'rg_worker'");
    target.rg_worker = finder.castView(view, R.id.rg_worker, "field 'rg_worker'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'");
    target.swipeLoadMoreFooter = finder.castView(view, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'");
    // The returned unbinder keeps a reference to target until unbind is called.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus the six views that received listeners, so unbind can detach them without
   * looking the views up again.
   */
  protected static class InnerUnbinder<T extends SportListAllActivity> implements Unbinder {
    private T target;

    /**
     * Each of these fields is set in bind before the unbinder is returned, and unbind dereferences
     * all of them without a null check.
     */
    View view2131755196;

    View view2131755303;

    View view2131755305;

    View view2131755306;

    View view2131755307;

    View view2131755234;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a repeat call throws IllegalStateException
      // instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Mirrors bind field by field, removing each listener alongside clearing its field so the
     * views no longer hold handlers that reference the activity.
     */
    protected void unbind(T target) {
      view2131755196.setOnClickListener(null);
      target.ivTitleLeft = null;
      view2131755303.setOnClickListener(null);
      target.ivShare = null;
      target.swipeTarget = null;
      view2131755305.setOnClickListener(null);
      target.tvTab1 = null;
      view2131755306.setOnClickListener(null);
      target.tvTab2 = null;
      view2131755307.setOnClickListener(null);
      target.tvTab3 = null;
      view2131755234.setOnClickListener(null);
      target.etSearch = null;
      target.rg_worker = null;
      target.swipeToLoadLayout = null;
      target.swipeLoadMoreFooter = null;
    }
  }
}
