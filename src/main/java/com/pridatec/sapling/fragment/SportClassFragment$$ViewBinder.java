/*
 * Wires the three entry rows of SportClassFragment (ll_search, ll_hot_course, ll_all_course) to
 * its onViewClicked. bind looks up each view in source, attaches a debouncing click listener and
 * keeps the view in an InnerUnbinder. Calling unbind on that unbinder removes all three listeners
 * and clears the target, and a second call throws IllegalStateException.
 */
package com.pridatec.sapling.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.sapling.R;

public class SportClassFragment$$ViewBinder<T extends SportClassFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is missing from the layout. The last argument names this
    // binding in that error message.
    view = finder.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    unbinder.llSearchView = view;
    // The debouncing listener drops clicks that arrive before the current one has finished
    // posting, so a quick double tap calls onViewClicked once and starts one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_hot_course, "method 'onViewClicked'");
    unbinder.llHotCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_all_course, "method 'onViewClicked'");
    unbinder.llAllCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SportClassFragment> implements Unbinder {
    private T target;

    View llSearchView;

    View llHotCourseView;

    View llAllCourseView;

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
      llSearchView.setOnClickListener(null);
      llHotCourseView.setOnClickListener(null);
      llAllCourseView.setOnClickListener(null);
    }
  }
}
