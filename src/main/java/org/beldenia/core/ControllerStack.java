/*
 * Holds the controllers loaded into one container in push order, with the last element as the top.
 * add, remove and toTop keep only the top's view VISIBLE and set the others GONE, while the lower
 * views stay attached to the container. These mutators are package-private, so outside code
 * reaches them through ControllerManager.
 */
package org.beldenia.core;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.beldenia.exception.NotFoundControllerException;

public class ControllerStack {
    // container：添加控制器的容器
    private ViewGroup container;
    // stack：控制器栈
    private List<ViewController> stack;

    public ControllerStack(ViewGroup container) {
        if ( container == null ) {
            throw new NullPointerException( "container can not be null" );
        }
        this.container = container;
        stack = new ArrayList<>();
    }

    /**
     * Throws IllegalArgumentException rather than NullPointerException, both for a null controller
     * and for a controller whose view is null.
     */
    private void checkNotNull(ViewController controller) {
        if ( controller == null ) {
            throw new IllegalArgumentException( "controller shouldn't be null" );
        }
        if ( controller.getView() == null ) {
            throw new IllegalArgumentException( "controller's view should't be null" );
        }
    }

    /**
     * The view must not already have a parent, as ViewGroup.addView rejects a child that has one.
     */
    void add(ViewController controller) {
        checkNotNull( controller );

        int size = stack.size();
        // 将栈顶的view设置为不可见
        if ( size > 0 ) {
            ViewController topController = stack.get( size - 1 );
            topController.getView().setVisibility( View.GONE );
        }
        // add controller to stack
        stack.add( controller );
        // add view to container
        container.addView( controller.getView() );
        // 将新添加的view设置为可见
        controller.getView().setVisibility( View.VISIBLE );
    }

    // 并没有调用controller.destroyView()方法
    void remove(ViewController controller) {
        checkNotNull( controller );

        // List.remove uses equals and drops only the first match.
        boolean removeSuccess = stack.remove( controller );
        if ( !removeSuccess ) {
            throw new NotFoundControllerException( "can not found controller in stack" );
        }
        // remove view from container
        container.removeView( controller.getView() );
        // 将遗留的栈顶的view设置为可见
        int size = stack.size();
        // Example: with [A, B, C], removing C shows B; removing B leaves C on top and just sets it
        // VISIBLE again.
        if ( size > 0 ) {
            ViewController topController = stack.get( size - 1 );
            topController.getView().setVisibility( View.VISIBLE );
        }
    }

    /**
     * 将指定控制器转到栈顶，其实是只显示该控制器
     *
     * @param controller 指定控制器
     */
    void toTop(ViewController controller) {
        checkNotNull( controller );

        int index = stack.indexOf( controller );
        // 控制器不在栈中，报错
        if ( index == -1 ) {
            throw new NotFoundControllerException( "can not found controller in stack" );
        }
        // 控制器已经在栈顶，啥都不干
        if ( index == stack.size() - 1 ) {
            return;
        }
        // 控制器原本在栈底或栈中，将其换到栈顶，并取消掉原先栈顶的显示
        stack.remove( index );
        ViewController topController = stack.get( stack.size() - 1 );
        topController.getView().setVisibility( View.GONE );
        // 将控制器移到栈顶
        stack.add( controller );
        // 开启控制器的显示
        controller.getView().setVisibility( View.VISIBLE );
    }

    /**
     * Index 0 is the bottom and size() - 1 is the top.
     */
    public ViewController get(int index) {
        return stack.get( index );
    }

    public int size() {
        return stack.size();
    }

}
