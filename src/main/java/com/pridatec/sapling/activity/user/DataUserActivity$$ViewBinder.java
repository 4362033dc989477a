/*
 * Binds views from a DataUserActivity layout into the activity's fields and routes clicks on the
 * two title-bar images to the activity, then returns an unbinder that reverses this. bind looks up
 * each view by resource id through the Finder, casts it into the matching field, and records the
 * two clickable views on the InnerUnbinder so their listeners can be removed later. unbind can run
 * only once per bind, because it clears its target reference and a second call finds it null and
 * throws.
 */
package com.pridatec.sapling.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.mclibrary.views.CustomDateView;
import com.pridatec.sapling.R;

// Generated code from Butter Knife. Do not modify!
public class DataUserActivity$$ViewBinder<T extends DataUserActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView call fails if source lacks the id, and the quoted description names the
   * field in that error; a failure partway leaves the earlier fields already assigned.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be stored on it as soon
    // as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onViewClicked'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    // The view is kept here because unbind nulls target.ivTitleLeft but still needs this view to
    // detach its listener.
    unbinder.ivTitleLeftView = view;
    // Both title images call the same onViewClicked with the clicked view, so that handler has to
    // tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onViewClicked'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    unbinder.ivTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // castView converts the view to the field's declared type; a layout element of another type
    // fails here instead of later in the activity.
    view = finder.findRequiredView(source, R.id.custom_date_view, "field 'customDateView'");
    target.customDateView = finder.castView(view, R.id.custom_date_view, "field 'customDateView'");
    view = finder.findRequiredView(source, R.id.tv_day_time, "field 'tvDayTime'");
    target.tvDayTime = finder.castView(view, R.id.tv_day_time, "field 'tvDayTime'");
    view = finder.findRequiredView(source, R.id.tv_day_study, "field 'tvDayStudy'");
    target.tvDayStudy = finder.castView(view, R.id.tv_day_study, "field 'tvDayStudy'");
    view = finder.findRequiredView(source, R.id.tv_day_sport, "field 'tvDaySport'");
    target.tvDaySport = finder.castView(view, R.id.tv_day_sport, "field 'tvDaySport'");
    view = finder.findRequiredView(source, R.id.tv_day_strength, "field 'tvDayStrength'");
    target.tvDayStrength = finder.castView(view, R.id.tv_day_strength, "field 'tvDayStrength'");
    view = finder.findRequiredView(source, R.id.tv_day_su, "field 'tvDaySu'");
    target.tvDaySu = finder.castView(view, R.id.tv_day_su, "field 'tvDaySu'");
    view = finder.findRequiredView(source, R.id.tv_day_qian, "field 'tvDayQian'");
    target.tvDayQian = finder.castView(view, R.id.tv_day_qian, "field 'tvDayQian'");
    view = finder.findRequiredView(source, R.id.ll_day, "field 'llDay'");
    target.llDay = finder.castView(view, R.id.ll_day, "field 'llDay'");
    view = finder.findRequiredView(source, R.id.tv_week_time, "field 'tvWeekTime'");
    target.tvWeekTime = finder.castView(view, R.id.tv_week_time, "field 'tvWeekTime'");
    view = finder.findRequiredView(source, R.id.tv_week_study, "field 'tvWeekStudy'");
    target.tvWeekStudy = finder.castView(view, R.id.tv_week_study, "field 'tvWeekStudy'");
    view = finder.findRequiredView(source, R.id.tv_week_sport, "field 'tvWeekSport'");
    target.tvWeekSport = finder.castView(view, R.id.tv_week_sport, "field 'tvWeekSport'");
    view = finder.findRequiredView(source, R.id.tv_week_best, "field 'tvWeekBest'");
    target.tvWeekBest = finder.castView(view, R.id.tv_week_best, "field 'tvWeekBest'");
    view = finder.findRequiredView(source, R.id.tv_week_qualified, "field 'tvWeekQualified'");
    target.tvWeekQualified = finder.castView(view, R.id.tv_week_qualified, "field 'tvWeekQualified'");
    view = finder.findRequiredView(source, R.id.ll_week, "field 'llWeek'");
    target.llWeek = finder.castView(view, R.id.ll_week, "field 'llWeek'");
    // The radio group is only assigned to its field; no listener is attached to it here.
    view = finder.findRequiredView(source, R.id.rg_tab_week, "field 'rgTabWeek'");
    target.rgTabWeek = finder.castView(view, R.id.rg_tab_week, "field 'rgTabWeek'");
    return unbinder;
  }

  /**
   * Protected so that a subclass of this binder can supply its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DataUserActivity> implements Unbinder {
    /**
     * Becomes null after the first unbind, which is how a repeated unbind is detected.
     */
    private T target;

    View ivTitleLeftView;

    View ivTitleRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The overridable unbind receives the still-live target before the reference is dropped on
      // the next line.
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Removing the listeners drops the anonymous listeners' hold on the activity, which they
      // captured as target.
      ivTitleLeftView.setOnClickListener(null);
      target.ivTitleLeft = null;
      target.tvTitle = null;
      ivTitleRightView.setOnClickListener(null);
      target.ivTitleRight = null;
      target.customDateView = null;
      target.tvDayTime = null;
      target.tvDayStudy = null;
      target.tvDaySport = null;
      target.tvDayStrength = null;
      target.tvDaySu = null;
      target.tvDayQian = null;
      target.llDay = null;
      target.tvWeekTime = null;
      target.tvWeekStudy = null;
      target.tvWeekSport = null;
      target.tvWeekBest = null;
      target.tvWeekQualified = null;
      target.llWeek = null;
      target.rgTabWeek = null;
    }
  }
}
