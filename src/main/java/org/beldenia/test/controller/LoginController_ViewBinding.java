/*
 * ButterKnife binding for LoginController. The constructor fills the two EditText fields from the
 * source view and routes login button clicks to login(). unbind() undoes each step so the views no
 * longer reference the controller.
 */
package org.beldenia.test.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.beldenia.beldenia.R;

public class LoginController_ViewBinding implements Unbinder {
  private LoginController target;

  /**
   * Keeps the login button so unbind() can detach the listener set on it.
   */
  private View view2131165258;

  @UiThread
  public LoginController_ViewBinding(final LoginController target, View source) {
    this.target = target;

    View view;
    target.usernameEdit = Utils.findRequiredViewAsType(source, R.id.username_edit, "field 'usernameEdit'", EditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_button, "method 'login'");
    view2131165258 = view;
    // The debouncing listener keeps a quick double tap from calling login() twice and starting
    // MainController twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginController target = this.target;
    // Setting target to null before anything else makes a second unbind() throw here, instead of
    // nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameEdit = null;
    target.passwordEdit = null;

    view2131165258.setOnClickListener(null);
    view2131165258 = null;
  }
}
