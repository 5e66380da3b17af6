/*
 * Single-method listener for a back-button press.
 */
package org.beldenia.support;

public interface ActivityEventListener {
    void onBackPressed();
}
