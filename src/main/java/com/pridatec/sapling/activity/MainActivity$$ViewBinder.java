/*
 * Binds MainActivity's container and three tab views by resource id, writes them into the
 * activity's fields, and routes a click on any tab to onViewClicked through a debouncing listener.
 * bind records each tab view in an InnerUnbinder, which later detaches those listeners and nulls
 * the activity's fields. The unbinder works once: a second unbind call throws
 * IllegalStateException.
 */
package com.pridatec.sapling.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.sapling.R;

public class MainActivity$$ViewBinder<T extends com.pridatec.sapling.activity.MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description is used in the error reported when the layout lacks this id, so a
    // missing view fails at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.fl_home_container, "field 'flHomeContainer'");
    target.flHomeContainer = finder.castView(view, R.id.fl_home_container, "field 'flHomeContainer'");
    view = finder.findRequiredView(source, R.id.tv_home_tab1, "field 'tvHomeTab1' and method 'onViewClicked'");
    target.tvHomeTab1 = finder.castView(view, R.id.tv_home_tab1, "field 'tvHomeTab1'");
    // Holding the view here lets unbind detach its listener even after the activity's field has
    // been cleared.
    unbinder.tab1View = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not switch tabs
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_tab2, "field 'tvHomeTab2' and method 'onViewClicked'");
    target.tvHomeTab2 = finder.castView(view, R.id.tv_home_tab2, "field 'tvHomeTab2'");
    unbinder.tab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_tab3, "field 'tvHomeTab3' and method 'onViewClicked'");
    target.tvHomeTab3 = finder.castView(view, R.id.tv_home_tab3, "field 'tvHomeTab3'");
    unbinder.tab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook so a subclass binder can supply its own unbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.pridatec.sapling.activity.MainActivity> implements Unbinder {
    private T target;

    View tab1View;

    View tab2View;

    View tab3View;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, which makes a repeat call fail here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.flHomeContainer = null;

      // The listener is removed from the stored view before the matching field is nulled, so the
      // click no longer reaches the activity.
      tab1View.setOnClickListener(null);
      target.tvHomeTab1 = null;

      tab2View.setOnClickListener(null);
      target.tvHomeTab2 = null;

      tab3View.setOnClickListener(null);
      target.tvHomeTab3 = null;
    }
  }
}
