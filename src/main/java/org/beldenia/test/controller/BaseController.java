/*
 * createView must run before getView or destroyView, which otherwise return null or throw
 * NullPointerException; destroyView releases the bindings, after which the bound fields are null
 * again.
 */
package org.beldenia.test.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.beldenia.core.ControllerManager;
import org.beldenia.support.ActivitySupportController;

/**
 * Inflates getLayout() without attaching it (the stack, pager or list adds it) and binds its views
 * with ButterKnife. The back key leaves the controller.
 */
public abstract class BaseController implements ActivitySupportController {
    private View view;
    private Unbinder unbinder;

    protected abstract int getLayout();

    @Override
    public View createView(ViewGroup container) {
        view = LayoutInflater.from(container.getContext()).inflate(getLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void destroyView() {
        // A second call throws IllegalStateException, since the binding clears its target on the
        // first.
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        ControllerManager.destroy(this);
    }
}
