/*
 * Pager adapter over parallel lists, where position i uses the i-th controller with the i-th
 * params. The controller itself is the page key, so isViewFromObject compares the controller's
 * current view with the given view by reference. A page's view is built and initialised again on
 * each instantiateItem call, destroyItem only detaches it, and the owner must call destroyViews to
 * release them.
 */
package org.beldenia.support;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.beldenia.core.ViewController;
import org.beldenia.core.ViewParams;

public class BeldeniaPageAdapter extends PagerAdapter {
    private List< ViewController > controllers;
    private List< ViewParams > params;

    public BeldeniaPageAdapter(List< ViewController > controllers, List< ViewParams > params) {
        // Example: three controllers with two params throws here; a null list throws
        // NullPointerException.
        if ( controllers.size() != params.size() ) {
            throw new IllegalArgumentException( "the size of controllers must equals to the size of params" );
        }

        this.controllers = controllers;
        this.params = params;
    }

    @Override
    public int getCount() {
        return controllers.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return ((ViewController) o).getView() == view;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // 实例化当前的Page会做的几件事
        // 获取页面的控制器
        ViewController controller = controllers.get( position );
        // 构造页面的view
        controller.createView( container );
        // 初始化页面数据
        controller.initView( params.get( position ) );
        // 将view显示在ViewPager中
        container.addView( controller.getView() );

        return controller;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = ((ViewController) object).getView();
        container.removeView( view );
    }

    /**
     * Calls destroyView on every controller, including pages that were never instantiated.
     */
    public void destroyViews() {
        for ( int i = 0; i < controllers.size(); i++ ) {
            controllers.get( i ).destroyView();
        }
    }
}
