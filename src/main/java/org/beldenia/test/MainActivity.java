/*
 * Activity entry point whose init hook starts a ViewPagerController as the first screen through
 * ControllerManager.
 */
package org.beldenia.test;

import org.beldenia.core.ControllerManager;
import org.beldenia.support.BeldeniaActivity;
import org.beldenia.test.controller.ViewPagerController;

public class MainActivity extends BeldeniaActivity {

  @Override
  protected void init() {
    ControllerManager.start(new ViewPagerController());
  }
}
