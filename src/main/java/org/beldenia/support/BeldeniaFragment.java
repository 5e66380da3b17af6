/*
 * Wraps a ViewController in a support Fragment. newInstance stores the controller and its params
 * as Serializable arguments, and onCreateView reads them back, calls createView and then initView,
 * and returns the created view. Build instances through newInstance, because onCreateView throws
 * without those arguments.
 */
package org.beldenia.support;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.beldenia.core.ViewController;
import org.beldenia.core.ViewParams;

public class BeldeniaFragment extends Fragment {
    private static final String VIEW_CONTROLLER = "view_controller";
    private static final String VIEW_PARAM = "view_param";

    public static BeldeniaFragment newInstance(ViewController controller, ViewParams param) {
        Bundle args = new Bundle();
        args.putSerializable( VIEW_CONTROLLER, controller );
        // A null param is stored as is and later reaches initView as null.
        args.putSerializable( VIEW_PARAM, param );

        BeldeniaFragment fragment = new BeldeniaFragment();
        fragment.setArguments( args );
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 如果arguments为null的话，直接抛出异常
        if ( getArguments() == null ) {
            throw new IllegalArgumentException( "arguments shouldn't be null" );
        }

        ViewController controller = (ViewController) getArguments().getSerializable( VIEW_CONTROLLER );
        if ( controller == null ) {
            throw new NullPointerException( "BeldeniaFragment need a ViewController as its parameter" );
        }
        // The returned view goes to the fragment framework, which attaches it to the container.
        View rootView = controller.createView( container );
        ViewParams param = (ViewParams) getArguments().getSerializable( VIEW_PARAM );
        controller.initView( param );
        return rootView;
    }

}
