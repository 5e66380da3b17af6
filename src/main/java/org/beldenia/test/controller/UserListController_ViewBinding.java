/*
 * Sets UserListController's recyclerView field to the view with id recycler_view in the given
 * source, failing if it is absent or not a RecyclerView; unbind sets the field back to null.
 */
package org.beldenia.test.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.beldenia.beldenia.R;

public class UserListController_ViewBinding implements Unbinder {
  private UserListController target;

  @UiThread
  public UserListController_ViewBinding(UserListController target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserListController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of running twice.
    this.target = null;

    target.recyclerView = null;
  }
}
