/*
 * Binds the guide screen's views into a GuideActivity. bind looks up a video view and two text
 * views in the source, stores them in the target's fields, and sends clicks on both text views to
 * the target's single onViewClicked handler through debouncing listeners. The returned
 * InnerUnbinder keeps the two clickable views so that unbind can detach their listeners and clear
 * the target's fields. unbind works once: a second call throws.
 */
package com.pridatec.sapling.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.sapling.R;
import com.pridatec.sapling.views.CustomerVideoView;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails rather than returning null when the id is missing, and the
    // description string names the member in that failure.
    view = finder.findRequiredView(source, R.id.vv_guide, "field 'vvGuide'");
    target.vvGuide = finder.castView(view, R.id.vv_guide, "field 'vvGuide'");
    view = finder.findRequiredView(source, R.id.tv_guide_login, "field 'tvGuideLogin' and method 'onViewClicked'");
    target.tvGuideLogin = finder.castView(view, R.id.tv_guide_login, "field 'tvGuideLogin'");
    // The view is kept here because unbind sets target.tvGuideLogin to null and still needs the
    // view to remove its listener.
    unbinder.tvGuideLoginView = view;
    // Both text views share one handler, so onViewClicked receives the clicked view and must use
    // it to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_guide_join, "field 'tvGuideJoin' and method 'onViewClicked'");
    target.tvGuideJoin = finder.castView(view, R.id.tv_guide_join, "field 'tvGuideJoin'");
    unbinder.tvGuideJoinView = view;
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

  protected static class InnerUnbinder<T extends GuideActivity> implements Unbinder {
    private T target;

    View tvGuideLoginView;

    View tvGuideJoinView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, so repeated calls fail instead of
      // touching fields a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.vvGuide = null;
      // The listener is removed so the view no longer holds a reference back to the activity.
      tvGuideLoginView.setOnClickListener(null);
      target.tvGuideLogin = null;
      tvGuideJoinView.setOnClickListener(null);
      target.tvGuideJoin = null;
    }
  }
}
