/*
 * Looks up each required view of the sport details screen by resource id, casts it into the
 * matching field of the target activity, and gives three of the views debounced click handlers
 * that all forward to the target's onViewClicked. bind creates an InnerUnbinder first and records
 * in it the views that get listeners, so unbind can later detach those listeners and null every
 * field bound here. bind must run before unbind, and unbind may run only once.
 */
package com.pridatec.sapling.activity.sport;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.sapling.R;

public class SportDetailsActivity$$ViewBinder<T extends com.pridatec.sapling.activity.sport.SportDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder exists before any lookup so each clickable view can be stored on it as soon as
    // it is found; a subclass may override createUnbinder to supply its own.
    SportDetailsActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is not in the source; the quoted string names the field and
    // method for that failure message.
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onViewClicked'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    unbinder.ivTitleLeftView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so rapid taps call onViewClicked once; the three views share that one method, which
    // must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
    view = finder.findRequiredView(source, R.id.tv_class_title, "field 'tvClassTitle'");
    target.tvClassTitle = finder.castView(view, R.id.tv_class_title, "field 'tvClassTitle'");
    view = finder.findRequiredView(source, R.id.rb_evaluate_submit, "field 'rbEvaluateSubmit'");
    target.rbEvaluateSubmit = finder.castView(view, R.id.rb_evaluate_submit, "field 'rbEvaluateSubmit'");
    view = finder.findRequiredView(source, R.id.tv_class_collection, "field 'tvClassCollection' and method 'onViewClicked'");
    target.tvClassCollection = finder.castView(view, R.id.tv_class_collection, "field 'tvClassCollection'");
    unbinder.tvClassCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_class_difficulty, "field 'tvClassDifficulty'");
    target.tvClassDifficulty = finder.castView(view, R.id.tv_class_difficulty, "field 'tvClassDifficulty'");
    // The field name and the id differ here; the quoted string only labels the error message.
    view = finder.findRequiredView(source, R.id.customvideoplayer, "field 'videoplayer'");
    target.videoplayer = finder.castView(view, R.id.customvideoplayer, "field 'videoplayer'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.wb_des, "field 'wbView'");
    target.wbView = finder.castView(view, R.id.wb_des, "field 'wbView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Keeps the three views that have listeners, because unbind nulls the activity fields and could
   * not reach those views through them.
   */
  protected static class InnerUnbinder<T extends com.pridatec.sapling.activity.sport.SportDetailsActivity> implements Unbinder {
    private T target;

    View ivTitleLeftView;

    View ivTitleRightView;

    View tvClassCollectionView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target null and throws, so each binding can be cleared only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each stored view loses its listener so later clicks no longer reach the released activity;
     * any field added to bind must also be nulled here.
     */
    protected void unbind(T target) {
      ivTitleLeftView.setOnClickListener(null);
      target.ivTitleLeft = null;
      target.tvTitle = null;
      ivTitleRightView.setOnClickListener(null);
      target.ivTitleRight = null;
      target.convenientBanner = null;
      target.tvClassTitle = null;
      target.rbEvaluateSubmit = null;
      tvClassCollectionView.setOnClickListener(null);
      target.tvClassCollection = null;
      target.tvClassDifficulty = null;
      target.videoplayer = null;
      target.tvContent = null;
      target.wbView = null;
    }
  }
}
