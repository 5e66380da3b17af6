/*
 * ButterKnife binding that sets MainController's user list container from the source view and
 * clears it again on unbind.
 */
package org.beldenia.test.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.beldenia.beldenia.R;

public class MainController_ViewBinding implements Unbinder {
  private MainController target;

  @UiThread
  public MainController_ViewBinding(MainController target, View source) {
    this.target = target;

    target.userListContainer = Utils.findRequiredViewAsType(source, R.id.user_list_container, "field 'userListContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainController target = this.target;
    // A second unbind() throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userListContainer = null;
  }
}
