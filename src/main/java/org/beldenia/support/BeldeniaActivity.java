/*
 * Base activity that sets a FrameLayout as its content view and points the static managers at
 * itself in onCreate and onResume, then lets the subclass fill the root stack in init. Back
 * presses go to the top controller when it is an ActivitySupportController, and with an empty
 * stack the activity finishes. A layout listener also finishes it once the last controller's view
 * has left the container. Activity and permission results are forwarded to the managers, and
 * onDestroy resets them only while this activity is still the current one.
 */
package org.beldenia.support;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import org.beldenia.core.ControllerManager;
import org.beldenia.core.ControllerStack;
import org.beldenia.core.ViewController;

public abstract class BeldeniaActivity extends AppCompatActivity {
    // 各个组件当前所属的Activity
    private static BeldeniaActivity current;
    // 状态容器
    private ViewGroup container;
    // 容器中控制器的栈
    private ControllerStack stack;

    /**
     * Declared final, so subclasses put their setup in init, which runs after the container, the
     * managers and the root stack exist.
     */
    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );

        // 初始化page容器，将容器设置为Activity的根View
        container = new FrameLayout( this );
        setContentView( container );

        // 初始化各个组件
        current = this;
        ActivityManager.init( this );
        PermissionManager.init( this );
        // Must come before getRootStack, which reads the root set here.
        ControllerManager.init( container );
        ThreadManager.init();

        // 获取当前容器的根栈
        stack = ControllerManager.getRootStack();

        // 监听该Activity内UI的变化，用以判断栈的变化
        container.getViewTreeObserver()
                .addOnGlobalLayoutListener( new StackChangeListener() );

        // 调用界面类的init()方法
        init();
    }

    // 回到前台时，让各个组件重新指向本Activity
    @Override
    protected void onResume() {
        super.onResume();
        // ControllerManager.init keeps the registered stacks, so the stack field still matches
        // this container's root stack.
        current = this;
        ActivityManager.init( this );
        PermissionManager.init( this );
        ControllerManager.init( container );
    }

    // interface
    public ViewGroup getContainer() {
        return container;
    }

    // interface
    protected abstract void init();

    // subscribe to BeldeniaActivity
    // 监控系统返回键
    @Override
    public void onBackPressed() {
        // 如果栈中没有控制器了，执行finish()方法
        if ( stack.size() > 0 ) {
            // 让栈顶的控制器消耗此次事件
            ViewController topController = stack.get( stack.size() - 1 );
            // If the top controller is of another type, the press is swallowed and nothing
            // happens.
            if ( topController instanceof ActivitySupportController ) {
                ((ActivitySupportController) topController).onBackPressed();
            }
        } else {
            finish();
        }
    }

    // subscribe to BeldeniaActivity
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult( requestCode, resultCode, data );
        // 用于处理ActivityCallback
        ActivityManager.onActivityResult( requestCode, resultCode, data );
    }

    // subscribe to BeldeniaActivity
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult( requestCode, permissions, grantResults );

        PermissionManager.onRequestPermissionsResult( requestCode, permissions, grantResults );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 另一个Activity已回到前台时，各个组件属于它，不释放
        if ( current != this ) {
            return;
        }
        // Null is passed to every manager. ControllerManager.init with a null root drops all
        // stacks and builds an empty map of capacity 0.
        current = null;
        // 资源释放
        ActivityManager.init( null );
        PermissionManager.init( null );
        ControllerManager.init( null, 0 );
    }

    /**
     * 用于监控栈变化的类
     */
    private class StackChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Set while exactly one controller remains, so it tracks the view that will be the last to
         * leave.
         */
        private View lastView;

        /**
         * Example: destroying the last controller removes its view, so the next layout pass sees
         * size 0 and a lastView with no parent, re-adds that view and finishes.
         */
        @Override
        public void onGlobalLayout() {
            // 当栈中只有一个控制器的时候，保存最后的view
            if ( stack.size() == 1 ) {
                lastView = stack.get( 0 ).getView();
            }
            // 当容器中有view -> 没有view时，该Activity执行finish()方法
            else if ( stack.size() == 0 && lastView != null && lastView.getParent() == null ) {
                // 移除布局监听
                container.getViewTreeObserver().removeOnGlobalLayoutListener( this );
                // set view clickable false
                lastView.setClickable( false );
                // 将之前的view添加到容器中，让退出动画起反应
                container.addView( lastView );

                // The listener was removed first, so the layout caused by re-adding the view
                // cannot run this branch again. The view is made non-clickable so it takes no
                // input while the activity exits.
                BeldeniaActivity.this.finish();
            }
        }
    }
}
