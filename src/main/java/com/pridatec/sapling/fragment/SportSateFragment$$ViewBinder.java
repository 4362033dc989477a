/*
 * Binds the views of a SportSateFragment layout to its fields through ButterKnife's Finder, and
 * later clears them. bind looks up each required view by resource id and casts it into the
 * matching target field. For three of those views it also attaches a debouncing click listener
 * that forwards to onViewClicked, and keeps the view in an InnerUnbinder. The returned unbinder
 * must be called once to detach those listeners and null every bound field; a second call throws.
 */
package com.pridatec.sapling.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.sapling.R;

public class SportSateFragment$$ViewBinder<T extends SportSateFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as soon as it is
    // found; overriding createUnbinder lets a subclass supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws, quoting this description, when the id is not found in source, so
    // every id looked up here must exist in the layout; castView then converts the view to the
    // field's type.
    view = finder.findRequiredView(source, R.id.iv_calendar, "field 'ivCalendar' and method 'onViewClicked'");
    target.ivCalendar = finder.castView(view, R.id.iv_calendar, "field 'ivCalendar'");
    // Kept only so unbind can later remove this view's click listener.
    unbinder.ivCalendarView = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still being
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share onViewClicked, which receives the clicked view so it can
        // tell them apart.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.heartBall, "field 'heartBall' and method 'onViewClicked'");
    target.heartBall = finder.castView(view, R.id.heartBall, "field 'heartBall'");
    unbinder.heartBallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lcOnline through tvSportMsg get no listener, so the unbinder keeps no reference to them and
    // only their fields are cleared.
    view = finder.findRequiredView(source, R.id.lc_online, "field 'lcOnline'");
    target.lcOnline = finder.castView(view, R.id.lc_online, "field 'lcOnline'");
    view = finder.findRequiredView(source, R.id.lc_history, "field 'lcHistory'");
    target.lcHistory = finder.castView(view, R.id.lc_history, "field 'lcHistory'");
    view = finder.findRequiredView(source, R.id.tv_heart_quit_now, "field 'tvHeartQuitNow'");
    target.tvHeartQuitNow = finder.castView(view, R.id.tv_heart_quit_now, "field 'tvHeartQuitNow'");
    view = finder.findRequiredView(source, R.id.tv_sport_msg, "field 'tvSportMsg'");
    target.tvSportMsg = finder.castView(view, R.id.tv_sport_msg, "field 'tvSportMsg'");
    view = finder.findRequiredView(source, R.id.tv_spore_state, "field 'tvSportState' and method 'onViewClicked'");
    // The id tv_spore_state feeds field tvSportState, so renaming either side means updating this
    // lookup.
    target.tvSportState = finder.castView(view, R.id.tv_spore_state, "field 'tvSportState'");
    unbinder.tvSportStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_heart_now, "field 'tvHeartNow'");
    target.tvHeartNow = finder.castView(view, R.id.tv_heart_now, "field 'tvHeartNow'");
    view = finder.findRequiredView(source, R.id.tv_heart_max_history, "field 'tvHeartMaxHistory'");
    target.tvHeartMaxHistory = finder.castView(view, R.id.tv_heart_max_history, "field 'tvHeartMaxHistory'");
    view = finder.findRequiredView(source, R.id.tv_heart_min_history, "field 'tvHeartMinHistory'");
    target.tvHeartMinHistory = finder.castView(view, R.id.tv_heart_min_history, "field 'tvHeartMinHistory'");
    view = finder.findRequiredView(source, R.id.tv_heart_average_history, "field 'tvHeartAverageHistory'");
    target.tvHeartAverageHistory = finder.castView(view, R.id.tv_heart_average_history, "field 'tvHeartAverageHistory'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SportSateFragment> implements Unbinder {
    private T target;

    View ivCalendarView;

    View heartBallView;

    View tvSportStateView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as already cleared, so a second unbind throws instead of
      // touching fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Each listener is removed before its field is nulled; the View references held in this
      // unbinder stay set after unbind.
      ivCalendarView.setOnClickListener(null);
      target.ivCalendar = null;
      heartBallView.setOnClickListener(null);
      target.heartBall = null;
      target.lcOnline = null;
      target.lcHistory = null;
      target.tvHeartQuitNow = null;
      target.tvSportMsg = null;
      tvSportStateView.setOnClickListener(null);
      target.tvSportState = null;
      target.tvHeartNow = null;
      target.tvHeartMaxHistory = null;
      target.tvHeartMinHistory = null;
      target.tvHeartAverageHistory = null;
      target.swipeToLoadLayout = null;
    }
  }
}
