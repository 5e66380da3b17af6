/*
 * Drives ControllerManager and ViewManager against plain FrameLayouts under Robolectric. Each test
 * starts from a fresh root container passed to ControllerManager.init, then starts, shows, loads
 * and destroys small controllers whose view holds one nested container, so stacks can be built
 * inside stacks. Assertions read the stacks back along with the views' parents, visibility and
 * destroy counts, to check stack order, which controller is shown, and that destroy reaches every
 * nested level exactly once.
 */
package org.beldenia.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.beldenia.exception.CreateViewException;
import org.beldenia.exception.NotFoundControllerException;
import org.beldenia.test.MainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

@RunWith( RobolectricTestRunner.class )
public class ControllerManagerTest {
    private Context context;
    private FrameLayout root;

    /**
     * Its view is a FrameLayout holding one nested container, FrameLayout too.
     */
    private static class Controller implements ViewController {
        View view;
        ViewGroup nested;
        ViewParams params;
        /**
         * Counts destroyView calls so a test can tell each controller was destroyed exactly once.
         */
        int destroyed;

        @Override
        public View createView(ViewGroup container) {
            FrameLayout layout = new FrameLayout( container.getContext() );
            nested = new FrameLayout( container.getContext() );
            layout.addView( nested );
            view = layout;
            return view;
        }

        @Override
        public void initView(ViewParams params) {
            this.params = params;
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public void destroyView() {
            destroyed++;
        }
    }

    @Before
    public void setUp() {
        // ControllerManager keeps static state, so init with a new root before every test keeps
        // stacks from one test out of the next.
        context = RuntimeEnvironment.getApplication();
        root = new FrameLayout( context );
        ControllerManager.init( root );
    }

    @Test
    public void startPushesAndShowsTheNewTopAndShowRaisesOneInTheStack() {
        Controller first = new Controller();
        Controller second = new Controller();
        ViewParams params = new ViewParams( "key", "value" );
        ControllerManager.start( first );
        ControllerManager.start( second, params );

        ControllerStack stack = ControllerManager.getRootStack();
        assertEquals( 2, stack.size() );
        assertSame( second, stack.get( 1 ) );
        assertEquals( "value", second.params.get( "key" ) );
        // start attaches the new view directly to the root and hides the one below by making it
        // GONE, not by removing it.
        assertSame( root, second.getView().getParent() );
        assertEquals( View.GONE, first.getView().getVisibility() );
        assertEquals( View.VISIBLE, second.getView().getVisibility() );

        // show moves an existing controller to the top instead of adding it again: the stack stays
        // at two with first at index 1.
        ControllerManager.show( first );
        assertSame( first, stack.get( 1 ) );
        assertEquals( View.VISIBLE, first.getView().getVisibility() );
        assertEquals( View.GONE, second.getView().getVisibility() );

        // Showing the top again changes nothing.
        ControllerManager.show( first );
        assertSame( first, stack.get( 1 ) );
    }

    @Test
    public void destroyRemovesTheControllerAndDestroysItsNestedStacks() {
        Controller bottom = new Controller();
        Controller top = new Controller();
        Controller nested = new Controller();
        Controller deeper = new Controller();
        ControllerManager.start( bottom );
        ControllerManager.start( top );
        // load fills a nested container's own stack; deeper sits two levels below top.
        ControllerManager.load( top.nested, nested );
        ControllerManager.load( nested.nested, deeper );

        ControllerManager.destroy( top );

        assertEquals( 1, ControllerManager.getRootStack().size() );
        assertNull( top.getView().getParent() );
        assertEquals( View.VISIBLE, bottom.getView().getVisibility() );
        // destroyView ran once on top and on each controller loaded below it, at every depth, and
        // never on bottom.
        assertEquals( 1, top.destroyed );
        assertEquals( 1, nested.destroyed );
        assertEquals( 1, deeper.destroyed );
        assertEquals( 0, bottom.destroyed );
        // Looking up top's nested container now gives an empty stack.
        assertEquals( 0, ControllerManager.getStack( top.nested ).size() );
        // Its view has left the container, so its stack can no longer be found.
        assertThrows( NullPointerException.class, () -> ControllerManager.destroy( top ) );
    }

    @Test
    public void loadRefusesAControllerWhoseViewIsMissingOrNotItsOwn() {
        Controller noView = new Controller() {
            @Override
            public View createView(ViewGroup container) {
                return null;
            }
        };
        Controller otherView = new Controller() {
            @Override
            public View createView(ViewGroup container) {
                super.createView( container );
                // The controller keeps its own view from super.createView but returns a different
                // one, so the two differ.
                return new FrameLayout( container.getContext() );
            }
        };

        // A refused load leaves nothing behind: no stack entry and no child in root, as checked
        // below.
        assertThrows( CreateViewException.class, () -> ControllerManager.load( root, noView ) );
        assertThrows( CreateViewException.class, () -> ControllerManager.load( root, otherView ) );
        assertEquals( 0, ControllerManager.getStack( root ).size() );
        assertEquals( 0, root.getChildCount() );
    }

    @Test
    public void controllersOutsideTheStackAndNullArgumentsAreRefused() {
        ControllerManager.start( new Controller() );
        Controller stranger = new Controller();
        // The stranger's view sits in root, but it was never started, so the stack does not know
        // it.
        root.addView( stranger.createView( root ) );
        assertThrows( NotFoundControllerException.class, () -> ControllerManager.show( stranger ) );
        assertThrows( NotFoundControllerException.class,
                () -> ControllerManager.getRootStack().remove( stranger ) );

        assertThrows( NullPointerException.class, () -> ControllerManager.load( null, new Controller() ) );
        assertThrows( NullPointerException.class, () -> ControllerManager.load( root, null ) );
        assertThrows( NullPointerException.class, () -> ControllerManager.show( null ) );
        assertThrows( NullPointerException.class, () -> ControllerManager.destroy( null ) );
        assertThrows( NullPointerException.class, () -> ControllerManager.getStack( null ) );
    }

    @Test
    public void viewManagerLoadsIntoTheActivityItIsGiven() {
        // Before setActivity there is no activity to load into, so ViewManager.start throws
        // NullPointerException.
        assertThrows( NullPointerException.class, () -> ViewManager.start( new Controller() ) );

        MainActivity activity = Robolectric.buildActivity( MainActivity.class ).setup().get();
        ViewManager.setActivity( activity );
        Controller controller = new Controller();
        ViewManager.start( controller );
        // Controllers started through ViewManager land in the activity's container, not in the
        // test's root.
        assertSame( activity.getContainer(), controller.getView().getParent() );
        ViewManager.show( controller );
        Controller nested = new Controller();
        ViewManager.load( controller.nested, nested );

        ViewManager.destroy( controller );
        assertNull( controller.getView().getParent() );
        assertEquals( 1, controller.destroyed );
        assertEquals( 1, nested.destroyed );
        assertEquals( 0, ViewManager.getStack( activity.getContainer() ).size() );
        // Clears the static activity so later tests start without one.
        ViewManager.setActivity( null );
    }
}
