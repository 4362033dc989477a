/*
 * Binds the views of the person screen into a PersonFragment and later undoes that binding. bind
 * looks up each view by id through the Finder and casts it into the matching fragment field. For
 * the fourteen clickable views it also installs a debouncing listener that forwards to the
 * fragment's onViewClicked, and keeps each of those views in an InnerUnbinder. Calling unbind on
 * that object removes the listeners and nulls all seventeen bound fields. It may run only once per
 * bind, because a second call throws.
 */
package com.pridatec.sapling.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.sapling.R;

/**
 * The type parameter lets the same binder serve PersonFragment or any subclass of it, whose fields
 * it writes directly.
 */
public class PersonFragment$$ViewBinder<T extends PersonFragment> implements ViewBinder<T> {
  /**
   * source is the root that the Finder searches. The quoted text passed to each lookup names the
   * field and method, and the library uses it in the error it raises when an id is missing or a
   * cast fails.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be stored in it as
    // soon as it is found. createUnbinder is a protected hook, so a subclass binder can supply its
    // own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every lookup, and each block reassigns it before using it.
    View view;
    view = finder.findRequiredView(source, R.id.iv_user_avatar, "field 'ivUserAvatar' and method 'onViewClicked'");
    // castView converts the found view to the field's declared type, here ImageView, and reports a
    // mismatch using the description text.
    target.ivUserAvatar = finder.castView(view, R.id.iv_user_avatar, "field 'ivUserAvatar'");
    // The view is kept in the unbinder so that unbind can still reach it to remove the listener.
    unbinder.ivUserAvatarView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap results in a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All fourteen listeners call this one method, and the fragment tells them apart by the
        // clicked view's id.
        target.onViewClicked(p0);
      }
    });
    // The same find, cast, store and listen steps repeat for each clickable view; only the id, the
    // field and the unbinder slot change.
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onViewClicked'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    unbinder.tvUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_birthday, "field 'tvUserBirthday' and method 'onViewClicked'");
    target.tvUserBirthday = finder.castView(view, R.id.tv_user_birthday, "field 'tvUserBirthday'");
    unbinder.tvUserBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_city, "field 'tvUserCity' and method 'onViewClicked'");
    target.tvUserCity = finder.castView(view, R.id.tv_user_city, "field 'tvUserCity'");
    unbinder.tvUserCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_integral, "field 'tvUserIntegral' and method 'onViewClicked'");
    target.tvUserIntegral = finder.castView(view, R.id.tv_user_integral, "field 'tvUserIntegral'");
    unbinder.tvUserIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_medal, "field 'tvUserMedal' and method 'onViewClicked'");
    target.tvUserMedal = finder.castView(view, R.id.tv_user_medal, "field 'tvUserMedal'");
    unbinder.tvUserMedalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_collection, "field 'tvUserCollection' and method 'onViewClicked'");
    target.tvUserCollection = finder.castView(view, R.id.tv_user_collection, "field 'tvUserCollection'");
    unbinder.tvUserCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_data, "field 'tvUserData' and method 'onViewClicked'");
    target.tvUserData = finder.castView(view, R.id.tv_user_data, "field 'tvUserData'");
    unbinder.tvUserDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_user_message, "field 'ivUserMessage' and method 'onViewClicked'");
    target.ivUserMessage = finder.castView(view, R.id.iv_user_message, "field 'ivUserMessage'");
    unbinder.ivUserMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_user_setting, "field 'ivUserSetting' and method 'onViewClicked'");
    target.ivUserSetting = finder.castView(view, R.id.iv_user_setting, "field 'ivUserSetting'");
    unbinder.ivUserSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_us, "field 'tvUserUs' and method 'onViewClicked'");
    target.tvUserUs = finder.castView(view, R.id.tv_user_us, "field 'tvUserUs'");
    unbinder.tvUserUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_class, "field 'tvUserClass' and method 'onViewClicked'");
    target.tvUserClass = finder.castView(view, R.id.tv_user_class, "field 'tvUserClass'");
    unbinder.tvUserClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This one is cast to Button, matching the type of btLogout.
    view = finder.findRequiredView(source, R.id.bt_logout, "field 'btLogout' and method 'onViewClicked'");
    target.btLogout = finder.castView(view, R.id.bt_logout, "field 'btLogout'");
    unbinder.btLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The fragment field and its description use the underscore name tv_user_sport, while the
    // unbinder slot is tvUserSportView, so a rename has to touch both.
    view = finder.findRequiredView(source, R.id.tv_user_sport, "field 'tv_user_sport' and method 'onViewClicked'");
    target.tv_user_sport = finder.castView(view, R.id.tv_user_sport, "field 'tv_user_sport'");
    unbinder.tvUserSportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last three views get no listener, so they need no unbinder slot; unbind only nulls their
    // fields.
    view = finder.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
    target.tvLine = finder.castView(view, R.id.tv_line, "field 'tvLine'");
    view = finder.findRequiredView(source, R.id.tv_message_num, "field 'tvMessageNum'");
    target.tvMessageNum = finder.castView(view, R.id.tv_message_num, "field 'tvMessageNum'");
    // No cast is done here because tv_user_sport_line is declared as a plain View.
    view = finder.findRequiredView(source, R.id.tv_user_sport_line, "field 'tv_user_sport_line'");
    target.tv_user_sport_line = view;
    // The caller keeps this object and calls unbind when the views go away.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target plus every view that has a listener. bind writes the package-private slots
   * directly.
   */
  protected static class InnerUnbinder<T extends PersonFragment> implements Unbinder {
    /**
     * A non-null value means the bindings are live. Setting it to null after clearing is what
     * guards against a repeat call.
     */
    private T target;

    View ivUserAvatarView;

    View tvUserNameView;

    View tvUserBirthdayView;

    View tvUserCityView;

    View tvUserIntegralView;

    View tvUserMedalView;

    View tvUserCollectionView;

    View tvUserDataView;

    View ivUserMessageView;

    View ivUserSettingView;

    View tvUserUsView;

    View tvUserClassView;

    View btLogoutView;

    View tvUserSportView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Declared final so the once-only check cannot be bypassed. It throws IllegalStateException if
     * already cleared; otherwise it clears everything and drops its reference to the target.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each clickable view has its listener set to null before its field is nulled, which releases
     * the anonymous listener that holds the target. This relies on bind having filled every slot,
     * since a null slot would throw a NullPointerException here.
     */
    protected void unbind(T target) {
      ivUserAvatarView.setOnClickListener(null);
      target.ivUserAvatar = null;

      tvUserNameView.setOnClickListener(null);
      target.tvUserName = null;

      tvUserBirthdayView.setOnClickListener(null);
      target.tvUserBirthday = null;

      tvUserCityView.setOnClickListener(null);
      target.tvUserCity = null;

      tvUserIntegralView.setOnClickListener(null);
      target.tvUserIntegral = null;

      tvUserMedalView.setOnClickListener(null);
      target.tvUserMedal = null;

      tvUserCollectionView.setOnClickListener(null);
      target.tvUserCollection = null;

      tvUserDataView.setOnClickListener(null);
      target.tvUserData = null;

      ivUserMessageView.setOnClickListener(null);
      target.ivUserMessage = null;

      ivUserSettingView.setOnClickListener(null);
      target.ivUserSetting = null;

      tvUserUsView.setOnClickListener(null);
      target.tvUserUs = null;

      tvUserClassView.setOnClickListener(null);
      target.tvUserClass = null;

      btLogoutView.setOnClickListener(null);
      target.btLogout = null;

      tvUserSportView.setOnClickListener(null);
      target.tv_user_sport = null;

      // These three views had no listener, so only their fields are cleared.
      target.tvLine = null;
      target.tvMessageNum = null;
      target.tv_user_sport_line = null;
    }
  }
}
