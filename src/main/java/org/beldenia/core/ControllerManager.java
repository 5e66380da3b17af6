/*
 * Keeps one ControllerStack per container ViewGroup in a static map, plus a root container that
 * start uses. load has a controller build its view, requires getView to return that same object,
 * pushes the controller onto its container's stack and only then calls initView. The stack is
 * created on first use. show and destroy find the stack through the parent of the controller's
 * view, so they work only after load has attached that view. init must run before anything else,
 * because the map is created there and every lookup reads it.
 */
package org.beldenia.core;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.beldenia.exception.CreateViewException;
import org.beldenia.util.ViewUtils;

public class ControllerManager {

    private static final int INITIAL_MAP_CAPACITY = 16;

    // 根容器
    private static ViewGroup rootContainer;
    // 容器和栈的映射
    private static Map<ViewGroup, ControllerStack> controllerStackMap;

    public static void init(ViewGroup rootContainer) {
        init(rootContainer, INITIAL_MAP_CAPACITY);
    }

    /**
     * Replaces the root. The stacks registered so far are kept, since another activity's
     * containers may still use them; a null root discards them all, and getRootStack then throws.
     */
    public static void init(ViewGroup rootContainer, int initialCapacity) {
        ControllerManager.rootContainer = rootContainer;
        if ( controllerStackMap == null || rootContainer == null ) {
            // initialCapacity only matters when a new map is built here; when an existing map is
            // kept, it is ignored.
            controllerStackMap = new HashMap<>( initialCapacity );
        }
    }

    /**
     * Creates the stack lazily, so the same container returns the same stack until init with a
     * null root discards the map or clear removes it.
     */
    public static ControllerStack getStack(ViewGroup container) {
        if ( container == null ) {
            throw new NullPointerException( "container shouldn't be null" );
        }

        ControllerStack stack = controllerStackMap.get( container );
        if ( stack == null ) {
            stack = new ControllerStack( container );
            controllerStackMap.put( container, stack );
        }
        return stack;
    }

    public static ControllerStack getRootStack() {
        // Before init, or after init with a null root, rootContainer is null and getStack throws.
        return getStack( rootContainer );
    }

    /**
     * The steps run in order: build the view, check it by reference against getView, let stack.add
     * attach and show it, then initView last so it sees an attached view. If createView or the
     * identity check fails, the stack is left untouched.
     */
    public static void load(ViewGroup container, ViewController controller, ViewParams param) {
        if ( container == null ) {
            throw new NullPointerException( "container shouldn't be null" );
        }
        if ( controller == null ) {
            throw new NullPointerException( "controller shouldn't be null" );
        }

        // 调用createView方法构造出view，并设为controller的View
        View rootView = controller.createView( container );
        if ( rootView == null ) {
            throw new CreateViewException( "can't create view from controller" );
        }

        // 添加到栈中
        // 只有设置为controller.view和rootView都不为null并且相等时，才能将它和栈绑定
        if ( controller.getView() != null && controller.getView() == rootView ) {
            // Same lazy creation as getStack, so a container first seen here gets a fresh empty
            // stack.
            ControllerStack stack = controllerStackMap.get( container );
            if ( stack == null ) {
                stack = new ControllerStack( container );
                controllerStackMap.put( container, stack );
            }
            stack.add( controller );
            // 调用initView方法
            controller.initView( param );
        } else {
            throw new CreateViewException( "can't successful get view from controller" );
        }
    }

    public static void load(ViewGroup container, ViewController controller) {
        load(container, controller, null);
    }

    public static void start(ViewController controller, ViewParams param) {
        // Uses the root from the last init; if that root was null, load throws
        // NullPointerException.
        load( rootContainer, controller, param );
    }

    public static void start(ViewController controller) {
        load( rootContainer, controller, null );
    }

    /**
     * A null view raises a NullPointerException, which is rethrown with a clearer message. A view
     * not yet attached has a null parent; HashMap accepts the null key, finds nothing, and the
     * second message is thrown instead.
     */
    private static ControllerStack getBelongedStack(ViewController controller) {
        ViewGroup container;
        try {
            container = (ViewGroup) controller.getView().getParent();
        } catch ( NullPointerException e ) {
            throw new NullPointerException( "can not get container from controller" );
        }
        ControllerStack controllerStack = controllerStackMap.get( container );
        if ( controllerStack == null ) {
            throw new NullPointerException( "the stack of this controller is not exist" );
        }
        return controllerStack;
    }

    public static void show(ViewController controller) {
        if ( controller == null ) {
            throw new NullPointerException( "controller shouldn't be null" );
        }
        ControllerStack stack = getBelongedStack( controller );
        stack.toTop( controller );
    }

    /**
     * Called by destroy on the destroyed controller's own view. Every ViewGroup returned by
     * ViewUtils.getAllChildren loses its stack, and each controller in that stack gets
     * destroyView. Their views are not removed from their containers here.
     */
    private static void clear(ViewGroup container) {
        // 获取xml中添加的容器和代码里动态添加的容器
        List<ViewGroup> children = ViewUtils.getAllChildren(container).stream()
                .filter( new Predicate<View>() {
                    @Override
                    public boolean test(View view) {
                        return view instanceof ViewGroup;
                    }
                } )
                .map( new Function<View, ViewGroup>() {
                    @Override
                    public ViewGroup apply(View view) {
                        return (ViewGroup) view;
                    }
                } )
                .collect( Collectors.toList() );

        // 清除所有容器对应的栈中的状态
        for ( int i = 0; i < children.size(); i++ ) {
            // remove fetches and drops the entry in one step, so a later getStack on that
            // container starts an empty stack.
            ControllerStack stack = controllerStackMap.remove( children.get( i ) );
            if ( stack != null ) {
                // 这个容器还有对应的栈，所以把这个栈底下的所有控制器都destroy
                for ( int j = 0; j < stack.size(); j++ ) {
                    ViewController controller = stack.get( j );
                    controller.destroyView();
                }
            }
        }
    }

    /**
     * getBelongedStack must run before stack.remove, because removal detaches the view and its
     * parent becomes null. destroyView comes last, so clear walks the view's children before the
     * controller releases its resources.
     */
    public static void destroy(ViewController controller) {
        if ( controller == null ) {
            throw new NullPointerException( "controller shouldn't be null" );
        }
        ControllerStack stack = getBelongedStack( controller );
        // 从真正的移除逻辑里移除controller
        stack.remove( controller );
        // 此时，该controller底下如果有其他stack，也要被清理掉

        View rootView = controller.getView();
        if ( rootView instanceof ViewGroup ) {
            clear( (ViewGroup) rootView );
        }
        // 调用destroy()方法，释放相关资源
        controller.destroyView();
    }
}
