/*
 * Binds the views of an IntegralUserActivity to its fields and returns an object that later
 * detaches them. bind looks up each view by id in source and casts it into the matching target
 * field. Only the left and right title images get a debounced click listener, and both forward to
 * target.onViewClicked. These two View objects are stored in the InnerUnbinder so unbind can clear
 * their listeners before nulling every bound field. Bindings can be cleared only once, after bind
 * has run.
 */
package com.pridatec.sapling.activity.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pridatec.sapling.R;

public class IntegralUserActivity$$ViewBinder<T extends IntegralUserActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onViewClicked'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    unbinder.view2131755196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The right title image goes through the same handler as the left one, and onViewClicked tells
    // them apart by the view passed in.
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onViewClicked'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    unbinder.view2131755250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, the views only fill fields and get no listener, so the unbinder keeps no
    // reference to them.
    view = finder.findRequiredView(source, R.id.tv_integral_num, "field 'tvIntegralNum'");
    target.tvIntegralNum = finder.castView(view, R.id.tv_integral_num, "field 'tvIntegralNum'");
    // The id swipe_target is bound to the field swipeTarget, and swipeToLoadLayout is bound next
    // as its own field.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
    target.swipeTarget = finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the two clickable views until unbind, which then releases the target.
   */
  protected static class InnerUnbinder<T extends IntegralUserActivity> implements Unbinder {
    private T target;

    View view2131755196;

    View view2131755250;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws because target was set to null by the first.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * Clears each listener before nulling its field, and also nulls the three fields that had no
     * listener.
     */
    protected void unbind(T target) {
      view2131755196.setOnClickListener(null);
      target.ivTitleLeft = null;
      view2131755250.setOnClickListener(null);
      target.ivTitleRight = null;
      target.tvIntegralNum = null;
      target.swipeTarget = null;
      target.swipeToLoadLayout = null;
    }
  }
}
