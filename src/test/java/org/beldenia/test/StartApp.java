/*
 * Lists the root stack's controllers by class name, then walks the window's view tree and prints
 * each text view that is on screen, with its text, or with its hint when the text is empty.
 */
package org.beldenia.test;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.beldenia.core.ControllerManager;
import org.beldenia.core.ControllerStack;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here: launches MainActivity and prints what shows on
 * the screen. Not a test; run it with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

  @Test
  public void start() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    ControllerStack stack = ControllerManager.getRootStack();
    for (int i = 0; i < stack.size(); i++) {
      System.out.println("root stack " + i + ": " + stack.get(i).getClass().getSimpleName());
    }
    print(activity.getWindow().getDecorView());
  }

  private static void print(View view) {
    // A view that is hidden or has no visible area is skipped together with all its children, so
    // views clipped away entirely, and everything under them, print nothing.
    if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
      return;
    }
    if (view instanceof TextView) {
      TextView text = (TextView) view;
      if (text.getText().length() > 0) {
        System.out.println(text.getClass().getSimpleName() + ": " + text.getText());
      } else if (text.getHint() != null) {
        System.out.println(text.getClass().getSimpleName() + " hint: " + text.getHint());
      }
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
