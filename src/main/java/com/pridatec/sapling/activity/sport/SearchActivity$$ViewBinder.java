/*
 * Binds five views from a SearchActivity's layout into its fields and later clears them. bind
 * looks up each required view by resource id through the Finder, casts it to the field's type and
 * assigns it. It then returns an InnerUnbinder that holds the target. Calling unbind on it nulls
 * the same five fields, and a second call throws.
 */
package com.pridatec.sapling.activity.sport;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.mclibrary.views.FlowGroupView;
import com.pridatec.sapling.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // createUnbinder is protected, so a subclass can return an unbinder that clears extra fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The field description goes with each lookup, so a failed lookup or cast can name the field.
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.flow_view_group, "field 'flowViewGroup'");
    target.flowViewGroup = finder.castView(view, R.id.flow_view_group, "field 'flowViewGroup'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
    target.swipeTarget = finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
    view = finder.findRequiredView(source, R.id.iv_history_del, "field 'ivHistoryDel'");
    target.ivHistoryDel = finder.castView(view, R.id.iv_history_del, "field 'ivHistoryDel'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SearchActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks bindings already cleared, so a repeated unbind fails fast.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Keep this list matched to bind, or a view left out stays referenced after unbind.
     */
    protected void unbind(T target) {
      target.ivTitleLeft = null;
      target.etSearch = null;
      target.flowViewGroup = null;
      target.swipeTarget = null;
      target.ivHistoryDel = null;
    }
  }
}
