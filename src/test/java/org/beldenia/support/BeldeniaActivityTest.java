/*
 * Runs the support layer against a real MainActivity under Robolectric: ActivityManager's results,
 * PermissionManager's answers, ThreadManager's threads, BeldeniaFragment and the back key. Each
 * test sets up a fresh activity and drains the main looper, then drives the activity through
 * Robolectric shadows and records what callbacks see in answers. The order and count of callback
 * calls can then be checked with one list comparison.
 */
package org.beldenia.support;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.beldenia.beldenia.R;
import org.beldenia.core.ControllerManager;
import org.beldenia.core.ViewController;
import org.beldenia.core.ViewParams;
import org.beldenia.test.MainActivity;
import org.beldenia.test.controller.UserItemController;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith( RobolectricTestRunner.class )
public class BeldeniaActivityTest {
    private ActivityController< MainActivity > launched;
    private MainActivity activity;
    private final List< String > answers = new ArrayList<>();

    @Before
    public void start() {
        launched = Robolectric.buildActivity( MainActivity.class ).setup();
        activity = launched.get();
        // Runs anything the activity posted to the main looper during setup before the test
        // begins.
        shadowOf( Looper.getMainLooper() ).idle();
    }

    @Test
    public void activityResultReachesItsCallbackOnce() {
        ActivityCallback callback = new ActivityCallback() {
            @Override
            public void onSuccess(Intent result) {
                answers.add( "success " + result.getStringExtra( "answer" ) );
            }

            @Override
            public void onFailure(Intent result) {
                answers.add( "failure" );
            }
        };
        Bundle params = new Bundle();
        params.putString( "question", "q" );
        ShadowActivity shadow = shadowOf( activity );

        // Starting for a result stores the callback under a request code, and the params reach the
        // started intent as extras.
        ActivityManager.start( MainActivity.class, params, callback );
        ShadowActivity.IntentForResult first = shadow.getNextStartedActivityForResult();
        assertEquals( "q", first.intent.getStringExtra( "question" ) );
        shadow.receiveResult( first.intent, Activity.RESULT_OK, new Intent().putExtra( "answer", "a" ) );
        // A second result for the same code is dropped because its callback was already answered
        // and removed, so answers gets only "success a".
        shadow.receiveResult( first.intent, Activity.RESULT_OK, new Intent() );

        ActivityManager.start( new Intent( activity, MainActivity.class ), null, callback );
        ShadowActivity.IntentForResult second = shadow.getNextStartedActivityForResult();
        // Each started request takes a new code.
        assertNotEquals( first.requestCode, second.requestCode );
        // RESULT_CANCELED reaches onFailure.
        shadow.receiveResult( second.intent, Activity.RESULT_CANCELED, null );
        assertEquals( List.of( "success a", "failure" ), answers );

        ActivityManager.start( MainActivity.class );
        // With no callback, the start is recorded with request code -1, so no result is expected.
        assertEquals( -1, shadow.getNextStartedActivityForResult().requestCode );
    }

    @Test
    public void aSecondActivityLeavesTheFirstItsCallbackAndItsStacks() {
        ActivityManager.start( MainActivity.class, null, new ActivityCallback() {
            @Override
            public void onSuccess(Intent result) {
                answers.add( "success" );
            }

            @Override
            public void onFailure(Intent result) {
                answers.add( "failure" );
            }
        } );
        ShadowActivity.IntentForResult request = shadowOf( activity ).getNextStartedActivityForResult();
        launched.pause().stop();
        // A second MainActivity built from the same intent runs while the first is stopped.
        ActivityController< MainActivity > second = Robolectric.buildActivity( MainActivity.class, request.intent ).setup();
        second.get().finish();
        second.pause();
        // The result arrives at the first activity after the second has paused but before it is
        // destroyed.
        shadowOf( activity ).receiveResult( request.intent, Activity.RESULT_OK, new Intent() );
        launched.restart().resume();
        // The second is destroyed only after the first has resumed, so the asserts below show its
        // teardown leaves the first's state in place.
        second.stop().destroy();

        assertEquals( List.of( "success" ), answers );
        // The first activity is ActivityManager's activity again after the second was destroyed.
        assertSame( activity, ActivityManager.getActivity() );
        activity.onBackPressed();
        shadowOf( Looper.getMainLooper() ).idle();
        // Back reaches the first activity's own root stack: its only controller leaves and the
        // activity finishes.
        assertEquals( 0, ControllerManager.getRootStack().size() );
        assertTrue( activity.isFinishing() );
    }

    @Test
    public void permissionAnswersReachTheirCallback() {
        String[] permissions = { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO };
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void onSuccess() {
                answers.add( "granted" );
            }

            @Override
            public void onFailure(String[] deniedPermissions) {
                answers.add( String.join( ",", deniedPermissions ) );
            }
        };
        // Only CAMERA is granted, so asking about both gives false.
        shadowOf( activity.getApplication() ).grantPermissions( Manifest.permission.CAMERA );
        assertTrue( PermissionManager.hasPermissions( new String[]{ Manifest.permission.CAMERA } ) );
        assertFalse( PermissionManager.hasPermissions( permissions ) );

        PermissionManager.requestPermissions( permissions, callback );
        ShadowActivity.PermissionsRequest denied = shadowOf( activity ).getLastRequestedPermission();
        assertArrayEquals( permissions, denied.requestedPermissions );
        // Two requests in a row: the first will be denied and the second granted, each under its
        // own code.
        PermissionManager.requestPermissions( permissions, callback );
        int grantedCode = shadowOf( activity ).getLastRequestedPermission().requestCode;

        int[] granted = { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED };
        // Answers come in the other order; each still reaches the callback it was stored with.
        activity.onRequestPermissionsResult( grantedCode, permissions, granted );
        activity.onRequestPermissionsResult( denied.requestCode, permissions,
                new int[]{ PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED } );
        // The granted code was already answered, so this repeat is ignored and answers stays at
        // two.
        activity.onRequestPermissionsResult( grantedCode, permissions, granted );
        // The denied answer lists only RECORD_AUDIO, the one permission not granted.
        assertEquals( List.of( "granted", Manifest.permission.RECORD_AUDIO ), answers );
    }

    @Test
    public void threadsRunOffAndOnTheMainThread() throws InterruptedException {
        Thread main = Looper.getMainLooper().getThread();
        List< Thread > threads = new ArrayList<>();
        CountDownLatch done = new CountDownLatch( 1 );
        ThreadManager.runOnSubThread( () -> {
            threads.add( Thread.currentThread() );
            // The UI task is only posted, so it has not run when the latch opens.
            ThreadManager.runOnUiThread( () -> threads.add( Thread.currentThread() ) );
            done.countDown();
        } );
        assertTrue( done.await( 5, TimeUnit.SECONDS ) );
        assertEquals( 1, threads.size() );
        assertNotSame( main, threads.get( 0 ) );

        // Draining the main looper runs the posted task on the main thread.
        shadowOf( Looper.getMainLooper() ).idle();
        assertSame( main, threads.get( 1 ) );
    }

    @Test
    public void fragmentShowsItsControllerInitialisedWithTheParams() {
        UserItemController controller = new UserItemController();
        BeldeniaFragment fragment = BeldeniaFragment.newInstance( controller,
                new ViewParams( "username", "carol", "password", "pw" ) );
        activity.getSupportFragmentManager().beginTransaction()
                .add( android.R.id.content, fragment ).commitNow();

        assertSame( controller.getView(), fragment.getView() );
        assertTrue( fragment.getView().isShown() );
        // The username param is what UserItemController shows in username_text.
        assertEquals( "carol", ((TextView) fragment.getView().findViewById( R.id.username_text )).getText().toString() );

        BeldeniaFragment empty = BeldeniaFragment.newInstance( null, null );
        // With no controller the fragment fails when it is added, not when it is made.
        assertThrows( NullPointerException.class, () -> activity.getSupportFragmentManager()
                .beginTransaction().add( android.R.id.content, empty ).commitNow() );
    }

    @Test
    public void backIsIgnoredByATopControllerThatDoesNotSupportIt() {
        ViewController plain = new ViewController() {
            private View view;

            @Override
            public View createView(ViewGroup container) {
                view = new FrameLayout( container.getContext() );
                return view;
            }

            @Override
            public void initView(ViewParams params) {
            }

            @Override
            public View getView() {
                return view;
            }

            @Override
            public void destroyView() {
            }
        };
        // The plain controller goes on top of the pager MainActivity started, making two in the
        // root stack.
        ControllerManager.start( plain );

        activity.onBackPressed();
        shadowOf( Looper.getMainLooper() ).idle();
        // With a top controller that cannot take the back key, back neither pops the stack nor
        // finishes the activity.
        assertEquals( 2, ControllerManager.getRootStack().size() );
        assertFalse( activity.isFinishing() );
    }
}
