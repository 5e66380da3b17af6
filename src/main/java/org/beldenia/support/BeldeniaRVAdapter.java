/*
 * Backs a RecyclerView with one controller per view holder. onCreateViewHolder builds a controller
 * by reflection and lets it create its view, the holder keeps that controller for its whole life,
 * and onBindViewHolder passes the params at the row's position to that controller's initView. The
 * row count is the size of the params list, which is held, not copied, so later changes to it show
 * up in getItemCount.
 */
package org.beldenia.support;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import org.beldenia.core.ViewController;
import org.beldenia.core.ViewParams;

/**
 * Each row is a new controller of the given class, which needs a no-argument constructor. A row is
 * initialised with the params at its position whenever it is bound.
 */
public class BeldeniaRVAdapter extends RecyclerView.Adapter< BeldeniaRVAdapter.ControllerHolder > {
    private Class< ? extends ViewController > controllerClass;
    private List< ViewParams > params;

    public BeldeniaRVAdapter(Class< ? extends ViewController > controllerClass, List< ViewParams > params) {
        this.controllerClass = controllerClass;
        this.params = params;
    }

    @NonNull
    @Override
    public ControllerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewController controller;
        try {
            // Needs an accessible no-argument constructor; a missing, inaccessible or throwing
            // constructor, or an abstract class, ends here as IllegalStateException.
            controller = controllerClass.getDeclaredConstructor().newInstance();
        } catch ( ReflectiveOperationException e ) {
            throw new IllegalStateException( "can't create controller of " + controllerClass, e );
        }
        // createView must not attach the view: RecyclerView adds it itself.
        controller.createView( parent );
        return new ControllerHolder( controller );
    }

    @Override
    public void onBindViewHolder(@NonNull ControllerHolder holder, int position) {
        // A recycled holder keeps its controller, so initView must reset everything the row it
        // showed before had set.
        holder.controller.initView( params.get( position ) );
    }

    @Override
    public int getItemCount() {
        return params.size();
    }

    static class ControllerHolder extends RecyclerView.ViewHolder {
        private ViewController controller;

        ControllerHolder(ViewController controller) {
            super( controller.getView() );
            this.controller = controller;
        }
    }
}
