/*
 * Binds the login screen into a LoginActivity. The phone and password EditTexts are stored on the
 * activity. The forget-password view, the login button and the register row get only click
 * listeners, and each listener forwards to the same onViewClicked handler. The activity holds no
 * fields for those three views, so only the returned InnerUnbinder keeps references to them. Its
 * unbind uses those references to remove the listeners and sets the two text fields to null. It
 * may run once.
 */
package com.pridatec.sapling.activity.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.sapling.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // If either input id is missing from the layout, binding stops here with an error that names
    // the field.
    view = finder.findRequiredView(source, R.id.et_login_phone, "field 'etLoginPhone'");
    target.etLoginPhone = finder.castView(view, R.id.et_login_phone, "field 'etLoginPhone'");
    view = finder.findRequiredView(source, R.id.et_login_password, "field 'etLoginPassword'");
    target.etLoginPassword = finder.castView(view, R.id.et_login_password, "field 'etLoginPassword'");
    // The description mentions only the method because this view is never assigned to an activity
    // field; the unbinder reference is the only way to reach it later.
    view = finder.findRequiredView(source, R.id.tv_login_forget, "method 'onViewClicked'");
    unbinder.tvLoginForgetView = view;
    // The debouncing listener drops clicks that come too quickly after an accepted one, so a
    // double tap on login calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_login, "method 'onViewClicked'");
    unbinder.btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All three clickable views forward to onViewClicked, which must branch on the view it
    // receives.
    view = finder.findRequiredView(source, R.id.ll_login_register, "method 'onViewClicked'");
    unbinder.llLoginRegisterView = view;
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

  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    private T target;

    View tvLoginForgetView;

    View btLoginView;

    View llLoginRegisterView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws on a second call, because target was set to null after the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.etLoginPhone = null;
      target.etLoginPassword = null;
      // The listeners are removed through the unbinder's own references, since the activity holds
      // no fields for these views.
      tvLoginForgetView.setOnClickListener(null);
      btLoginView.setOnClickListener(null);
      llLoginRegisterView.setOnClickListener(null);
    }
  }
}
