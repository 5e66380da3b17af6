/*
 * Stores named values in a HashMap: setting a key again replaces its value, and get of a missing
 * key returns null.
 */
package org.beldenia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Named values handed to ViewController.initView. Serializable so that BeldeniaFragment can carry
 * it in a Bundle.
 */
public class ViewParams implements Serializable {
    private final Map< String, Object > params = new HashMap<>();

    /**
     * @param keyValues keys and values in turn: key, value, key, value, ...
     */
    public ViewParams(Object... keyValues) {
        // An odd count drops the last element, so ("a", 1, "b") sets only a; a key that is not a
        // String throws ClassCastException.
        for ( int i = 0; i + 1 < keyValues.length; i += 2 ) {
            set( (String) keyValues[i], keyValues[i + 1] );
        }
    }

    public void set(String key, Object value) {
        params.put( key, value );
    }

    public Object get(String key) {
        return params.get( key );
    }
}
