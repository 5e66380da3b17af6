package org.beldenia.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.beldenia.exception.CreateViewException;
import org.beldenia.support.BeldeniaActivity;
import org.beldenia.util.ViewUtils;

/**
 * ViewManage the viewController.
 */

public class ViewManager {

    private static BeldeniaActivity activity;

    /**
     * This is cached when setActivity runs, so a later change to the activity's container is not
     * picked up.
     */
    private static ViewGroup rootContainer;

    /**
     * Entries are added lazily on first use of a container. They are removed only by
     * removeAllStack.
     */
    private static Map<ViewGroup, ControllerStack> controllerStackMap = new HashMap<>();

    /**
     * Used to bind the container to which you load the view content, which is generally the
     * container in your BeldeniaActivity.
     *
     * @param activity the BeldeniaActivity used as the container
     */
    public static void setActivity(BeldeniaActivity activity){
        ViewManager.activity = activity;
        // Clearing the activity also clears the root container. start then fails with the
        // null-container exception from load.
        if (activity == null) {
            ViewManager.rootContainer = null;
        } else {
            ViewManager.rootContainer = activity.getContainer();
        }
    }

    /**
     * Get the currently bound BeldeniaActivity.
     *
     * @return BeldeniaActivity
     */
    public static Activity getActivity(){
        // Fails fast instead of returning null, so callers need no null check.
        if (ViewManager.activity == null) {
            throw new NullPointerException("ViewManager have not set a activity as root container");
        }
        return ViewManager.activity;
    }

    /**
     * Never returns null. A missing stack is created and registered, the same way load does it.
     */
    public static ControllerStack getStack(ViewGroup container) {
        ControllerStack stack = controllerStackMap.get(container);
        if (stack == null) {
            stack = new ControllerStack(container);
            controllerStackMap.put(container, stack);
        }
        return stack;
    }

    /**
     * Push a ViewController to the stack of the target container.
     *
     * @param container Generally use the container in an Activity.
     * @param controller the instance of ViewController which will interact with interactive
     *                   components and request data
     * @param param passed to ViewController.initView(), may be null
     * @throws CreateViewException throw when the implement of ViewController is work fault
     */
    public static void load(ViewGroup container, ViewController controller, ViewParams param) {
        if (container == null) {
            throw new NullPointerException("container shouldn't be null");
        }

        if (controller == null) {
            throw new NullPointerException("controller shouldn't be null");
        }

        // The view is created before any stack exists, so a failing controller is never pushed.
        View rootView = controller.createView(container);

        if (rootView == null) {
            throw new CreateViewException("can't create view from controller");
        }

        // getView() must return the same instance that createView returned. getBelongedStack later
        // finds the stack through getView().getParent(), so a different view would lead to the
        // wrong container or none.
        if (controller.getView() == null || controller.getView() != rootView) {
            throw new CreateViewException("can't successful get view from controller");
        }

        ControllerStack stack = controllerStackMap.get(container);
        if (stack == null) {
            stack = new ControllerStack(container);
            controllerStackMap.put(container, stack);
        }
        stack.add(controller);

        // initView runs after the push, so the controller is already in its stack when it
        // initialises.
        controller.initView(param);
    }

    /**
     * Push a ViewController to the stack of the target container.
     *
     * @param container Generally use the container in an Activity.
     * @param controller the instance of ViewController which will interact with interactive
     *                   components and request data
     * @throws CreateViewException throw when the implement of ViewController is work fault
     */
    public static void load(ViewGroup container, ViewController controller) {
       load(container, controller, null);
    }

    /**
     * Push a ViewController to the stack of the container which is the root container bind with
     * ViewManager by calling the static function setActivity().
     *
     * @param controller the instance of ViewController which will interact with interactive
     *                   components and request data
     * @throws CreateViewException throw when the implement of ViewController is work fault
     */
    public static void start(ViewController controller, ViewParams param) {
        load(ViewManager.rootContainer, controller, param);
    }

    /**
     * Push a ViewController to the stack of the container which is the root container bind with
     * ViewManager by calling the static function setActivity().
     *
     * @param controller the instance of ViewController which will interact with interactive
     *                   components and request data
     * @throws CreateViewException throw when the implement of ViewController is work fault
     */
    public static void start(ViewController controller) {
        load(ViewManager.rootContainer, controller, null);
    }

    private static ControllerStack getBelongedStack(ViewController controller) {
        ViewGroup container;
        try {
            // Only a null getView() throws here. A detached view has a null parent, which casts
            // fine and then fails the map lookup below instead.
            container = (ViewGroup) controller.getView().getParent();
        } catch (NullPointerException e) {
            throw new NullPointerException("can not get container from controller");
        }
        // Stacks are keyed by the container instance passed to load, so the view's current parent
        // must be that same container.
        ControllerStack controllerStack = controllerStackMap.get(container);
        if (controllerStack == null) {
            throw new NullPointerException("the stack of this controller is not exist");
        }
        return controllerStack;
    }

    /**
     * Display a ViewController which is in the stack. This will bring this controller to the top
     * of its stack and show it.
     *
     * @param controller which will be displayed on the container
     */
    public static void show(ViewController controller) {
        if (controller == null) {
            throw new NullPointerException("controller shouldn't be null");
        }

        ControllerStack stack = getBelongedStack(controller);
        stack.toTop(controller);
    }

    /**
     * This function will be called when a ViewController being destroyed. It removes the stacks
     * of all the ViewGroup children of the given container and destroys their controllers.
     *
     * @param container the root view of the destroyed controller
     */
    private static void removeAllStack(ViewGroup container) {
        // Every ViewGroup returned by getAllChildren loses its stack entry. Other views are
        // filtered out because only ViewGroups are map keys.
        List<ViewGroup> children = ViewUtils.getAllChildren(container)
                .stream()
                .filter(new Predicate<View>() {
                    @Override
                    public boolean test(View view) {
                        return view instanceof ViewGroup;
                    }
                })
                .map(new Function<View, ViewGroup>() {
                    @Override
                    public ViewGroup apply(View view) {
                        return (ViewGroup) view;
                    }
                }).collect(Collectors.toList());

        for (int i = 0; i < children.size(); i++) {
            ControllerStack stack = controllerStackMap.remove(children.get(i));
            if (stack != null) {
                for (int j = 0; j < stack.size(); j++) {
                    stack.get(j).destroyView();
                }
            }
        }
    }

    /**
     * Destroy the target controller, it will be removed from the stack of its container and its
     * destroyView() called.
     *
     * @param controller the controller to destroy
     */
    public static void destroy(ViewController controller) {
        if (controller == null) {
            throw new NullPointerException("controller shouldn't be null");
        }

        // The stack is found through the view's parent, so the controller's view must still be
        // attached when destroy is called.
        ControllerStack stack = getBelongedStack(controller);
        stack.remove(controller);


        // Nested containers inside the destroyed view keep map entries unless they are removed
        // here.
        View rootView = controller.getView();
        if (rootView instanceof ViewGroup) {
            ViewManager.removeAllStack((ViewGroup) rootView);
        }
        controller.destroyView();
    }


}
