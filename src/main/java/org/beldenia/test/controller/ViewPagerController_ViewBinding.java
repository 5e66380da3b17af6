/*
 * ButterKnife binding that sets ViewPagerController's pager field from the source view and clears
 * it on unbind.
 */
package org.beldenia.test.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.beldenia.beldenia.R;

public class ViewPagerController_ViewBinding implements Unbinder {
  private ViewPagerController target;

  @UiThread
  public ViewPagerController_ViewBinding(ViewPagerController target, View source) {
    this.target = target;

    target.controllerPager = Utils.findRequiredViewAsType(source, R.id.controller_pager, "field 'controllerPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewPagerController target = this.target;
    // A second unbind() throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.controllerPager = null;
  }
}
