/*
 * Binds a ClassDetailsUserFragment's view fields for ButterKnife and clears them again. bind looks
 * up seven required views by ID in the source, casts each one, and stores it in a field on the
 * fragment. It returns an InnerUnbinder that keeps the fragment. A later unbind call nulls those
 * same fields and then drops the fragment. The quoted string passed with each lookup names the
 * target field.
 */
package com.pridatec.sapling.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.PieChart;
import com.pridatec.sapling.R;

public class ClassDetailsUserFragment$$ViewBinder<T extends ClassDetailsUserFragment> implements ViewBinder<T> {
  @Override 
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_class_title, "field 'tvClassTitle'");
    target.tvClassTitle = finder.castView(view, R.id.tv_class_title, "field 'tvClassTitle'");
    view = finder.findRequiredView(source, R.id.tv_class_proportion, "field 'tvClassProportion'");
    target.tvClassProportion = finder.castView(view, R.id.tv_class_proportion, "field 'tvClassProportion'");
    view = finder.findRequiredView(source, R.id.pc_chart, "field 'mPieChart'");
    target.mPieChart = finder.castView(view, R.id.pc_chart, "field 'mPieChart'");
    view = finder.findRequiredView(source, R.id.tv_class_complete, "field 'tvClassComplete'");
    target.tvClassComplete = finder.castView(view, R.id.tv_class_complete, "field 'tvClassComplete'");
    view = finder.findRequiredView(source, R.id.tv_class_fail, "field 'tvClassFail'");
    target.tvClassFail = finder.castView(view, R.id.tv_class_fail, "field 'tvClassFail'");
    view = finder.findRequiredView(source, R.id.tv_class_unregister, "field 'tvClassUnregister'");
    target.tvClassUnregister = finder.castView(view, R.id.tv_class_unregister, "field 'tvClassUnregister'");
    view = finder.findRequiredView(source, R.id.tv_class_unbind, "field 'tvClassUnbind'");
    target.tvClassUnbind = finder.castView(view, R.id.tv_class_unbind, "field 'tvClassUnbind'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ClassDetailsUserFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so a second call throws instead of clearing
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must clear exactly the fields that bind assigns; a field added to bind but not cleared here
     * keeps holding its view after unbinding.
     */
    protected void unbind(T target) {
      target.tvClassTitle = null;
      target.tvClassProportion = null;
      target.mPieChart = null;
      target.tvClassComplete = null;
      target.tvClassFail = null;
      target.tvClassUnregister = null;
      target.tvClassUnbind = null;
    }
  }
}
