package com.pridatec.sapling.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pridatec.sapling.R;

public class RopeSkippRankFragment$$ViewBinder<T extends RopeSkippRankFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
    target.swipeTarget = finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RopeSkippRankFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.swipeTarget = null;
      target.swipeToLoadLayout = null;
    }
  }
}
