/*
 * Drives the demo app through MainActivity under Robolectric: the start pager, login, tapping a
 * user and the back key. login types into the login page and clicks its button, then returns the
 * new top of the root stack. row builds any list row through the list's adapter, and text reads a
 * row as username/password. idle drains the main looper after each step so posted work has run
 * before the asserts.
 */
package org.beldenia.test.controller;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.beldenia.beldenia.R;
import org.beldenia.core.ControllerManager;
import org.beldenia.core.ControllerStack;
import org.beldenia.test.MainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private ControllerStack root;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        root = ControllerManager.getRootStack();
    }

    @Test
    public void startShowsThePagerOfThreeControllerPages() {
        assertEquals(1, root.size());
        ViewPagerController pagerController = (ViewPagerController) root.get(0);
        ViewPager pager = pagerController.controllerPager;
        // There are three pages: the login form, then a list of 30 demo users, then a list with
        // one empty user.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, pager.getVisibility());

        EditText username = activity.findViewById(R.id.username_edit);
        assertTrue(username.isShown());
        assertEquals(activity.getString(R.string.username_hint), username.getHint().toString());
        assertTrue(activity.findViewById(R.id.login_button).isShown());

        RecyclerView demoList = pager.getChildAt(1).findViewById(R.id.recycler_view);
        assertEquals(30, demoList.getAdapter().getItemCount());
        // row builds row 29 whether or not the list has laid it out; its text ends in the row
        // index.
        assertEquals("demo_user29/example_password29", row(demoList, 29));

        // The last page's view is looked up only after moving to it and idling, once the pager has
        // made it.
        pager.setCurrentItem(2);
        idle();
        RecyclerView blankList = pager.getChildAt(2).findViewById(R.id.recycler_view);
        assertEquals(1, blankList.getAdapter().getItemCount());
        // The one row has an empty username and password, so it reads as just the separator.
        assertEquals("/", row(blankList, 0));
    }

    @Test
    public void loginStartsMainControllerWithTheTrimmedUserList() {
        // The spaces around both inputs are gone from the list: it reads alice0/secret0.
        MainController main = login("  alice ", " secret");

        assertEquals(2, root.size());
        assertSame(main, root.get(1));
        assertEquals(View.GONE, root.get(0).getView().getVisibility());
        assertEquals(View.VISIBLE, main.getView().getVisibility());

        ControllerStack nested = ControllerManager.getStack(main.userListContainer);
        // The user list is loaded into MainController's own container, as the first entry of that
        // nested stack.
        RecyclerView list = ((UserListController) nested.get(0)).recyclerView;
        assertEquals(30, list.getAdapter().getItemCount());
        assertEquals("alice0/secret0", text(list.getChildAt(0)));
        assertEquals("alice29/secret29", row(list, 29));
    }

    @Test
    public void tapOnAUserShowsTheFirstControllerOfTheRootStack() {
        MainController main = login("bob", "pw");
        RecyclerView list = main.getView().findViewById(R.id.recycler_view);

        // Clicking row 3 shows the pager again: it moves above MainController instead of being
        // added, so the stack still has two.
        list.getChildAt(3).performClick();
        idle();

        assertEquals(2, root.size());
        assertTrue(root.get(1) instanceof ViewPagerController);
        assertEquals(View.VISIBLE, root.get(1).getView().getVisibility());
        assertEquals(View.GONE, main.getView().getVisibility());
    }

    @Test
    public void backTwiceLeavesMainControllerAndBackOnThePagerFinishes() throws InterruptedException {
        MainController main = login("bob", "pw");
        UserListController userList = (UserListController) ControllerManager.getStack(main.userListContainer).get(0);

        activity.onBackPressed();
        assertEquals("再次点击退出", ShadowToast.getTextOfLatestToast());
        assertEquals(2, root.size());

        // Waits past the window in which a second press counts, so the next press is treated as a
        // first one again and only shows the toast.
        Thread.sleep(3000);
        // Clears recorded toasts so the next assertion sees a new one.
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals("再次点击退出", ShadowToast.getTextOfLatestToast());
        assertEquals(2, root.size());

        // A press right after the toast leaves MainController; its nested user list is destroyed
        // too, which cleared the bound recyclerView.
        activity.onBackPressed();
        idle();
        assertEquals(1, root.size());
        assertNull(userList.recyclerView);
        assertEquals(View.VISIBLE, root.get(0).getView().getVisibility());
        assertFalse(activity.isFinishing());

        // Back on the pager with nothing under it empties the stack and finishes the activity.
        activity.onBackPressed();
        idle();
        assertEquals(0, root.size());
        assertTrue(activity.isFinishing());
    }

    private MainController login(String username, String password) {
        ((EditText) activity.findViewById(R.id.username_edit)).setText(username);
        ((EditText) activity.findViewById(R.id.password_edit)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
        idle();
        return (MainController) root.get(root.size() - 1);
    }

    /**
     * Makes and binds the row at the position through the list's own adapter.
     */
    private static String row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder from the adapter; with BeldeniaRVAdapter that is a new controller, so the
        // list's own rows are untouched.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return text(holder.itemView);
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.username_text)).getText() + "/"
                + ((TextView) row.findViewById(R.id.password_text)).getText();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
