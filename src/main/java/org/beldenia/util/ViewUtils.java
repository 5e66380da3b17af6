/*
 * Collects descendants depth first: each child comes right before its own descendants, so a
 * container holding A (which holds B) then C gives A, B, C.
 */
package org.beldenia.util;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewUtils {

    /**
     * Every view below the container, at any depth: the ones inflated from XML and the ones added
     * in code. The container itself is not in the list.
     */
    public static List< View > getAllChildren(ViewGroup container) {
        List< View > children = new ArrayList<>();
        // An empty container gives an empty list.
        for ( int i = 0; i < container.getChildCount(); i++ ) {
            View child = container.getChildAt( i );
            children.add( child );
            if ( child instanceof ViewGroup ) {
                children.addAll( getAllChildren( (ViewGroup) child ) );
            }
        }
        return children;
    }
}
