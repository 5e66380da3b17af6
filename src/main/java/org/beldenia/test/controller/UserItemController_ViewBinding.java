/*
 * ButterKnife binding for UserItemController. It fills the two TextView fields, routes clicks on
 * the row layout to onClick(), and on unbind clears the fields and detaches that listener.
 */
package org.beldenia.test.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.beldenia.beldenia.R;

public class UserItemController_ViewBinding implements Unbinder {
  private UserItemController target;

  /**
   * Keeps the row layout view so unbind() can remove the click listener set on it.
   */
  private View view2131165322;

  @UiThread
  public UserItemController_ViewBinding(final UserItemController target, View source) {
    this.target = target;

    View view;
    target.usernameText = Utils.findRequiredViewAsType(source, R.id.username_text, "field 'usernameText'", TextView.class);
    target.passwordText = Utils.findRequiredViewAsType(source, R.id.password_text, "field 'passwordText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_item_layout, "method 'onClick'");
    view2131165322 = view;
    // Debouncing keeps a quick double tap from calling onClick() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserItemController target = this.target;
    // Setting target to null first means a repeated unbind() throws instead of touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameText = null;
    target.passwordText = null;

    view2131165322.setOnClickListener(null);
    view2131165322 = null;
  }
}
