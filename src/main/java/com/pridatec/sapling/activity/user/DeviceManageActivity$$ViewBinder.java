/*
 * Binds the views of a DeviceManageActivity to its fields and returns an object that later
 * detaches them. bind looks up each view by id in source, casts it into the matching target field,
 * and gives the title-left image, the sync row and the next label a debounced click listener that
 * forwards to target.onViewClicked. Those three View objects are also stored in the InnerUnbinder
 * so that unbind can remove their listeners. Bindings can be cleared only once, after bind has
 * run.
 */
package com.pridatec.sapling.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.sapling.R;

public class DeviceManageActivity$$ViewBinder<T extends DeviceManageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is used in the error ButterKnife raises when the id is not found in
    // source, so a layout missing this view fails here.
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onViewClicked'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    // The view is kept in the unbinder as well as in the target field, so unbind can reach it to
    // clear the listener.
    unbinder.view2131755196 = view;
    // All three listeners forward to the same onViewClicked, which receives the clicked view to
    // tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view has no click handler, so it is not stored in the unbinder.
    view = finder.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName'");
    target.tvDeviceName = finder.castView(view, R.id.tv_device_name, "field 'tvDeviceName'");
    view = finder.findRequiredView(source, R.id.ll_device_synch, "field 'llDeviceSynch' and method 'onViewClicked'");
    target.llDeviceSynch = finder.castView(view, R.id.ll_device_synch, "field 'llDeviceSynch'");
    unbinder.view2131755199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    unbinder.view2131755200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DeviceManageActivity> implements Unbinder {
    private T target;

    View view2131755196;

    View view2131755199;

    View view2131755200;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call throws instead of touching
      // the activity again.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * Reads the stored view fields without checks, so it relies on bind having filled all of them.
     */
    protected void unbind(T target) {
      view2131755196.setOnClickListener(null);
      target.ivTitleLeft = null;
      target.tvDeviceName = null;
      view2131755199.setOnClickListener(null);
      target.llDeviceSynch = null;
      view2131755200.setOnClickListener(null);
      target.tvNext = null;
    }
  }
}
